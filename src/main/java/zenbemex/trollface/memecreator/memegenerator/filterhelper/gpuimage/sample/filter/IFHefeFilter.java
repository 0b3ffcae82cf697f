/*
 * A GPUImage saturation filter at 1.5. At 1.0 the image is unchanged and at 0 it is grey, so
 * colours move further from grey.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/**
 * The "Hefe" look of the filter strip: saturation raised to 1.5.
 */
public class IFHefeFilter extends GPUImageSaturationFilter {

    public IFHefeFilter(Context context) {
        super(1.5f);
    }
}
