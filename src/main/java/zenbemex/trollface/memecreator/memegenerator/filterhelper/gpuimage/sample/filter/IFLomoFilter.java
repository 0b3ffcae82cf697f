/*
 * A GPUImage vignette centred at (0.5, 0.5) in texture coordinates, coloured black. Darkening
 * starts 0.3 from the centre and reaches full black at 0.75.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * The "Lomo" look of the filter strip: a black vignette around the centre.
 */
public class IFLomoFilter extends GPUImageVignetteFilter {

    public IFLomoFilter(Context context) {
        super(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f}, 0.3f, 0.75f);
    }
}
