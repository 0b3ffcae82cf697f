/*
 * A GPUImage monochrome filter at intensity 0.8, with filter colour RGBA (0.5, 0.35, 0.6, 1). One
 * fifth of the original colour is kept.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;

/**
 * The "Sutro" look of the filter strip: a purple monochrome at 0.8 intensity.
 */
public class IFSutroFilter extends GPUImageMonochromeFilter {

    public IFSutroFilter(Context context) {
        super(0.8f, new float[]{0.5f, 0.35f, 0.6f, 1f});
    }
}
