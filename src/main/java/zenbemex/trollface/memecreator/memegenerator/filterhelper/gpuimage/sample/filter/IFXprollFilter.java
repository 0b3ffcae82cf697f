/*
 * A GPUImage highlight and shadow filter with shadows at 0.3 and highlights at 0.8. The neutral
 * values are 0 for shadows and 1 for highlights.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;

/**
 * The "Xproll" look of the filter strip: shadows lifted, highlights held back.
 */
public class IFXprollFilter extends GPUImageHighlightShadowFilter {

    public IFXprollFilter(Context context) {
        super(0.3f, 0.8f);
    }
}
