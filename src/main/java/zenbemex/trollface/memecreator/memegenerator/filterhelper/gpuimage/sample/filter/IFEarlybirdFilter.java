/*
 * A GPUImage sepia filter at intensity 0.6: 60% of the sepia result is blended with 40% of the
 * original colours.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/**
 * The "Earlybird" look of the filter strip: sepia at 0.6 intensity.
 */
public class IFEarlybirdFilter extends GPUImageSepiaToneFilter {

    public IFEarlybirdFilter(Context context) {
        super(0.6f);
    }
}
