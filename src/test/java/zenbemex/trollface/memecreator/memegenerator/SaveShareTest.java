/*
 * Covers the editor's output. Pressing Next ends sticker editing and shows a progress dialog. The
 * sticker frame is drawn onto white and saved as a JPEG in MyCreations, and the share screen
 * opens. That screen's button sends the saved file through a chooser as image/jpeg. A second test
 * trims transparent borders from a bitmap.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import zenbemex.trollface.memecreator.memegenerator.helper.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbemex.trollface.memecreator.memegenerator.StickerTest.field;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * Robolectric's LEGACY canvas only records drawColor; this one also fills the bitmap it draws
     * into, as a device does, so the capture on white keeps the size of frame1.
     */
    @Implements(Canvas.class)
    public static class ShadowFillingCanvas extends ShadowLegacyCanvas {
        @Implementation
        @Override
        protected void drawColor(int color) {
            super.drawColor(color);
            // Read through reflection from the legacy canvas shadow; it is null when the canvas
            // has no bitmap, and then only the call is recorded.
            Bitmap target = ReflectionHelpers.getField(this, "targetBitmap");
            if (target != null) {
                target.eraseColor(color);
            }
        }
    }

    @Test
    @Config(shadows = ShadowFillingCanvas.class)
    public void nextSavesTheCanvasAsJpegAndOpensTheShareScreen() {
        // 120x90 photo set before the editor is built.
        StartingActivity.cropped = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the sticker list; the item click on position 0 adds a sticker as frame1's last
        // child, in edit mode.
        activity.findViewById(R.id.sticker_type_01).performClick();
        activity.HLSticker.performItemClick(null, 0, 0);
        StickerView sticker = (StickerView) activity.frame1.getChildAt(activity.frame1.getChildCount() - 1);
        assertTrue((Boolean) field(sticker, "inEdit"));

        activity.ivNext.performClick();
        // Runs the save work posted to the main looper before the results are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Saving takes the sticker out of edit mode, so its edit controls are not drawn into the
        // file.
        assertFalse((Boolean) field(sticker, "inEdit"));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(((ViewGroup) progress.findViewById(android.R.id.content)).getChildAt(0) instanceof ProgressBar);
        // The progress dialog holds a ProgressBar and is gone once saving ends.
        assertFalse(progress.isShowing());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "MyCreations").listFiles();
        assertEquals(1, saved.length);
        // The name is eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpg"));
        assertEquals(saved[0].getPath(), MainActivity.savedImagePath);
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // The JPEG has frame1's size, which depends on the filling canvas shadow above.
        assertEquals(activity.frame1.getWidth(), jpeg.getWidth());
        assertEquals(activity.frame1.getHeight(), jpeg.getHeight());
        assertEquals("Image Saved in MyCreations", ShadowToast.getTextOfLatestToast());

        Intent shareScreen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityShareImage.class.getName(), shareScreen.getComponent().getClassName());
        ActivityShareImage share = Robolectric.buildActivity(ActivityShareImage.class, shareScreen).setup().get();
        // In the share screen's root layout, child 0 shows the edited bitmap and child 1 is the
        // share button.
        ViewGroup layout = (ViewGroup) ((ViewGroup) share.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(MainActivity.finalEditedBitmapImage, ((BitmapDrawable) ((ImageView) layout.getChildAt(0)).getDrawable()).getBitmap());
        layout.getChildAt(1).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The shared stream is the file Uri of the very JPEG saved above.
        assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void cropTransparentEdgesKeepsTheOpaquePartOrNothing() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A bitmap with no visible pixel trims to null.
        assertNull(activity.cropTransparentEdges(photo));
        for (int x = 10; x < 30; x++) {
            for (int y = 5; y < 25; y++) {
                // Pixels in x 10 to 29 and y 5 to 24 are made visible; column 10 gets alpha 1.
                photo.setPixel(x, y, Color.argb(x == 10 ? 1 : 255, 200, 0, 0));
            }
        }
        Bitmap trimmed = activity.cropTransparentEdges(photo);
        assertEquals(20, trimmed.getWidth());
        assertEquals(20, trimmed.getHeight());
        // A 20x20 result whose first pixel has alpha 1 shows that any alpha above 0 counts as
        // visible. Trimmed (0,0) is original (10,5).
        assertEquals(1, Color.alpha(trimmed.getPixel(0, 0)));
    }
}
