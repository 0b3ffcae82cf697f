/*
 * A GPUImage hue filter that turns every colour 20 degrees around the hue circle. Saturation and
 * brightness are unchanged.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;

/**
 * The "Valencia" look of the filter strip: hue turned by 20 degrees.
 */
public class IFValenciaFilter extends GPUImageHueFilter {

    public IFValenciaFilter(Context context) {
        super(20f);
    }
}
