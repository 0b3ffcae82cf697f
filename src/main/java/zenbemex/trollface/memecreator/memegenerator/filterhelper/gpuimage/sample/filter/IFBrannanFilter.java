/*
 * A GPUImage contrast filter at 1.4, where 1.0 leaves the image unchanged. Distances from mid-grey
 * grow by 40%.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;

/**
 * The "Brannan" look of the filter strip: contrast raised to 1.4.
 */
public class IFBrannanFilter extends GPUImageContrastFilter {

    public IFBrannanFilter(Context context) {
        super(1.4f);
    }
}
