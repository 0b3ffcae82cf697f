/*
 * A GPUImage colour-matrix filter at intensity 1, so the matrix result fully replaces the original
 * colours. Its last row and column are 0, 0, 0, 1, which passes alpha through unchanged.
 */
package zenbemex.trollface.memecreator.memegenerator.filterhelper.gpuimage.sample.filter;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;

/**
 * The "1977" look of the filter strip: a colour matrix that lifts red and blue into a pink cast.
 */
public class IF1977Filter extends GPUImageColorMatrixFilter {

    public IF1977Filter(Context context) {
        super(1f, new float[]{
                1.1f, 0f, 0.1f, 0f,
                0.05f, 0.95f, 0.05f, 0f,
                0.1f, 0f, 0.9f, 0f,
                0f, 0f, 0f, 1f});
    }
}
