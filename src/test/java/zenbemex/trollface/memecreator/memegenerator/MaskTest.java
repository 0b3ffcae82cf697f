/*
 * Tests the mask controls on the editor's front image. One button toggles a panel of five mask
 * shapes, and tapping a shape puts that mask's drawable on imgFront. Another button opens a colour
 * dialog, where OK tints the mask with the chosen colour and Cancel leaves it without a filter.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbemex.trollface.memecreator.memegenerator.StickerTest.drag;

@RunWith(RobolectricTestRunner.class)
public class MaskTest {

    private MainActivity activity;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void shapePanelListsTheMasksAndATapPutsOneOnThePhoto() {
        // The first press shows the shape panel and the second hides it.
        activity.shapechange.performClick();
        assertEquals(View.VISIBLE, activity.llColorList.getVisibility());
        // Idling lets the RecyclerView lay out its rows, so getChildCount matches the adapter's
        // count of 5.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.recShapes.getAdapter().getItemCount());
        assertEquals(5, activity.recShapes.getChildCount());

        // The third row is the star mask. The two bitmaps are compared by pixels with sameAs,
        // since they need not be the same object.
        activity.recShapes.getChildAt(2).findViewById(R.id.ivMask).performClick();
        BitmapDrawable star = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.mask_star);
        assertTrue(star.getBitmap().sameAs(((BitmapDrawable) activity.imgFront.getDrawable()).getBitmap()));

        activity.shapechange.performClick();
        assertEquals(View.GONE, activity.llColorList.getVisibility());
    }

    @Test
    public void colourDialogOkTintsTheMaskAndCancelLeavesItUntinted() {
        activity.colorChange.performClick();
        // The dialog is read from the activity's colorDialog, which a fresh press replaces, so it
        // is fetched again after the second press.
        AlertDialog dialog = activity.colorDialog.getDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(activity.imgFront.getColorFilter());

        activity.colorChange.performClick();
        dialog = activity.colorDialog.getDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        // A drag that starts and ends at one point, a third of the way down the hue bar, picks a
        // hue.
        drag(hue, hue.getWidth() / 2f, hue.getHeight() / 3f, hue.getWidth() / 2f, hue.getHeight() / 3f);
        int chosen = ((ColorDrawable) dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_newColor).getBackground()).getColor();
        // The picked colour must differ from colorPrimary, so the tint check below cannot pass on
        // that colour alone.
        assertNotEquals(activity.getResources().getColor(R.color.colorPrimary), chosen);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // PorterDuffColorFilter equality compares colour and mode, so this checks for a SRC_ATOP
        // tint with the picked colour.
        assertEquals(new PorterDuffColorFilter(chosen, PorterDuff.Mode.SRC_ATOP), activity.imgFront.getColorFilter());
    }
}
