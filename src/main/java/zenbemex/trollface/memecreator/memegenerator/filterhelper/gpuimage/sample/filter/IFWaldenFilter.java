/*
 * A GPUImage vibrance filter at 0.8. The library's neutral value is 0, which would leave colours
 * unchanged.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;

/**
 * The "Walden" look of the filter strip: vibrance raised by 0.8.
 */
public class IFWaldenFilter extends GPUImageVibranceFilter {

    public IFWaldenFilter(Context context) {
        super(0.8f);
    }
}
