/*
 * A GPUImage gamma filter at 1.4. Each channel is raised to that power, so mid-tones drop: 0.5
 * becomes about 0.38.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;

/**
 * The "Toaster" look of the filter strip: gamma 1.4, darker mid-tones.
 */
public class IFToasterFilter extends GPUImageGammaFilter {

    public IFToasterFilter(Context context) {
        super(1.4f);
    }
}
