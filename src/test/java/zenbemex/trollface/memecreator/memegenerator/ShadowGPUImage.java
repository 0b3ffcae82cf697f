/*
 * Takes the GPU rendering out of GPUImage so filter code runs on the JVM; filter selection and
 * listeners stay real.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Stand-in for GPUImage's OpenGL renderer, which Robolectric can't run: the device reports GLES 2,
 * and where the renderer's output would be, a copy of the input bitmap comes back (one per filter
 * for getBitmapForMultipleFilters). Everything else is GPUImage's own code.
 */
@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        // Returns a new, immutable copy, never the input, which is why a filtered image is a
        // different object from the photo.
        return bitmap.copy(bitmap.getConfig(), false);
    }

    @Implementation
    protected static void getBitmapForMultipleFilters(Bitmap bitmap, List<GPUImageFilter> filters,
                                                      GPUImage.ResponseListener<Bitmap> listener) {
        // Gives the listener one bitmap per filter, in order and on the calling thread, so the
        // filter strip gets a thumb for each filter.
        for (int i = 0; i < filters.size(); i++) {
            listener.response(bitmap.copy(bitmap.getConfig(), false));
        }
    }
}
