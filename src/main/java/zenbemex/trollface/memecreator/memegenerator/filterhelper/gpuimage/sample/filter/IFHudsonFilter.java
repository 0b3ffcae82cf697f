/*
 * A GPUImage white-balance filter at 4500 K with tint 0. Below the library's 5000 K neutral value,
 * the picture shifts cooler.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The "Hudson" look of the filter strip: white balance cooled to 4500 K.
 */
public class IFHudsonFilter extends GPUImageWhiteBalanceFilter {

    public IFHudsonFilter(Context context) {
        super(4500f, 0f);
    }
}
