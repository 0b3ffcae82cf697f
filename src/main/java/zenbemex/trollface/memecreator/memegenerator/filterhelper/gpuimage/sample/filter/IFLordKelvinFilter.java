/*
 * A GPUImage white-balance filter at 7000 K with tint 0. Above the 5000 K neutral value, the
 * picture shifts warmer, toward orange.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * The "LordKelvin" look of the filter strip: white balance warmed to 7000 K.
 */
public class IFLordKelvinFilter extends GPUImageWhiteBalanceFilter {

    public IFLordKelvinFilter(Context context) {
        super(7000f, 0f);
    }
}
