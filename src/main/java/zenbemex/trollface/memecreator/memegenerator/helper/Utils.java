package zenbemex.trollface.memecreator.memegenerator.helper;

import android.graphics.Bitmap;

/**
 * State of the last filter applied from the filter strip.
 */
public class Utils {
    /**
     * Index into MainActivity.gpuFilters of the filter last applied.
     */
    public static int filterIndex;
    /**
     * The bitmap handed to GPUImage, then its filtered result.
     */
    public static Bitmap tempbitmap;
    /**
     * The last filtered result.
     */
    public static Bitmap filteredBitmap;
}
