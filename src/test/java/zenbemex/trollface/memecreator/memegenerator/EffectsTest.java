/*
 * Drives MainActivity's two effect paths under Robolectric. The first path is the row of
 * colour-matrix effect buttons, each copying its own preview filter onto the photo view. The
 * second is the GPUImage filter strip, built on the first press of the effect button, with one
 * named thumb per filter that applies it through GPUImage and shows the result. Each test opens
 * the editor on a fresh 200x150 photo.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import zenbemex.trollface.memecreator.memegenerator.helper.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbemex.trollface.memecreator.memegenerator.StickerTest.field;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

    private MainActivity activity;

    @Before
    public void openEditor() {
        // Set before the activity is built, so the editor opens on this bitmap.
        StartingActivity.cropped = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The filter strip's task runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void resetExecutor() {
        // Undoes the executor override so later tests get Robolectric's normal AsyncTask executor.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Reads a view's colour matrix; it only works when that view's filter is a
     * ColorMatrixColorFilter.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    @Test
    public void eachEffectButtonPutsItsOwnPreviewedEffectOnThePhoto() {
        ImageView[] buttons = {activity.ef1, activity.ef2, activity.ef4, activity.ef5, activity.ef6, activity.ef7,
                activity.ef8, activity.ef9, activity.ef14, activity.ef15, activity.ef16, activity.ef17, activity.ef18,
                activity.ef19, activity.ef20, activity.ef21, activity.ef22};
        Set<String> distinct = new HashSet<>();
        for (ImageView button : buttons) {
            button.performClick();
            // A tolerance of 0 demands the very same matrix on the photo as on the button just
            // pressed.
            assertArrayEquals(matrix(button), matrix(activity.ivShow), 0f);
            distinct.add(Arrays.toString(matrix(button)));
        }
        // The set holds as many matrices as there are buttons only if no two buttons share an
        // effect.
        assertEquals(buttons.length, distinct.size());

        assertNull(activity.efOriginal.getColorFilter());
        activity.efOriginal.performClick();
        assertNull(activity.ivShow.getColorFilter());
    }

    @Test
    public void firstEffectPressBuildsTheNamedFilterStripAndThumbsApplyTheirFilter() {
        // 17 filters of 17 different classes, so no filter is listed twice.
        assertEquals(17, activity.gpuFilters.size());
        Set<Class<?>> classes = new HashSet<>();
        for (GPUImageFilter filter : activity.gpuFilters) {
            classes.add(filter.getClass());
        }
        assertEquals(17, classes.size());

        activity.ivEffect.performClick();
        // Runs the work posted to the main looper so the strip's thumbs are in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(StartingActivity.cropped, activity.originalBitmap);
        // 18 children: the Original thumb at index 0, then one thumb per filter.
        assertEquals(18, activity.llhsList.getChildCount());
        assertEquals(18, activity.thumbLayouts.size());
        assertEquals("Original", ((TextView) activity.thumbLayouts.get(0).findViewById(R.id.tvEffectName)).getText());
        for (int k = 1; k <= 17; k++) {
            LinearLayout thumb = activity.thumbLayouts.get(k);
            // Thumb k carries tag k and shows the name filterNames[k - 1], so thumbs and names are
            // one position apart.
            assertEquals(k, thumb.getTag());
            assertEquals(activity.filterNames[k - 1], ((TextView) thumb.findViewById(R.id.tvEffectName)).getText().toString());
        }

        // Thumb 3 selects filter 2: filterIndex is the tag minus one.
        activity.thumbLayouts.get(3).performClick();
        assertEquals(2, Utils.filterIndex);
        assertSame(activity.gpuFilters.get(2), field(activity.gpuImage, "filter"));
        Bitmap shown = ((BitmapDrawable) activity.ivShow.getDrawable()).getBitmap();
        assertSame(Utils.tempbitmap, shown);
        // GPUImage's result is a new bitmap, never the original photo, yet it keeps the photo's
        // width.
        assertNotSame(activity.originalBitmap, shown);
        assertEquals(200, shown.getWidth());

        // The image of the Original thumb, not its layout, puts back the unfiltered photo.
        activity.thumbLayouts.get(0).findViewById(R.id.ivThumb).performClick();
        assertSame(activity.originalBitmap, ((BitmapDrawable) activity.ivShow.getDrawable()).getBitmap());

        // Later presses toggle the built strip: shown, hidden, shown again.
        activity.ivEffect.performClick();
        activity.ivEffect.performClick();
        assertEquals(View.GONE, activity.hsFilterList.getVisibility());
        activity.ivEffect.performClick();
        assertEquals(View.VISIBLE, activity.hsFilterList.getVisibility());
    }
}
