/*
 * A GPUImage RGB filter that multiplies each channel: red by 1.1, green by 1 (unchanged) and blue
 * by 0.85.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/**
 * The "Nashville" look of the filter strip: more red, less blue.
 */
public class IFNashvilleFilter extends GPUImageRGBFilter {

    public IFNashvilleFilter(Context context) {
        super(1.1f, 1f, 0.85f);
    }
}
