/*
 * Passes straight to the GPUImage greyscale filter with its default settings. Each pixel becomes
 * its luminance in all three channels.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/**
 * The "Inkwell" look of the filter strip: greyscale.
 */
public class IFInkwellFilter extends GPUImageGrayscaleFilter {

    public IFInkwellFilter(Context context) {
        super();
    }
}
