/*
 * A GPUImage brightness filter that adds 0.1 to every colour channel on the 0 to 1 scale. A value
 * of 0 would leave the image unchanged.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;

/**
 * The "Rise" look of the filter strip: brightness raised by 0.1.
 */
public class IFRiseFilter extends GPUImageBrightnessFilter {

    public IFRiseFilter(Context context) {
        super(0.1f);
    }
}
