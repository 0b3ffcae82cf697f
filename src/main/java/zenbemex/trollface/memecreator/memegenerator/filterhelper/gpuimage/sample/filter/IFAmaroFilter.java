/*
 * A GPUImage exposure filter fixed at +0.3. The library's neutral exposure is 0, so this brightens
 * slightly.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;

/**
 * The "Amaro" look of the filter strip: exposure raised by 0.3 stops.
 */
public class IFAmaroFilter extends GPUImageExposureFilter {

    public IFAmaroFilter(Context context) {
        super(0.3f);
    }
}
