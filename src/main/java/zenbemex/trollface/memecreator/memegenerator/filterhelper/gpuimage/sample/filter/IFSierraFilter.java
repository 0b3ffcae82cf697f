/*
 * A GPUImage haze filter with distance 0.2 and slope 0. A slope of 0 makes the effect the same at
 * every height of the image.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;

/**
 * The "Sierra" look of the filter strip: a light haze.
 */
public class IFSierraFilter extends GPUImageHazeFilter {

    public IFSierraFilter(Context context) {
        super(0.2f, 0f);
    }
}
