/*
 * Checks the path from launcher to editor and back: the launcher opens MainActivity, and the
 * editor shows StartingActivity.cropped. Back starts the launcher again and finishes the editor.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheEditorOnItsPhotoAndBackReturns() {
        // Set before anything is built, so the editor shows this bitmap.
        StartingActivity.cropped = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        StartingActivity launcher = Robolectric.buildActivity(StartingActivity.class).setup().get();
        ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity editor = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertSame(StartingActivity.cropped, ((BitmapDrawable) editor.ivShow.getDrawable()).getBitmap());

        // Back does not just close: it starts StartingActivity and finishes the editor.
        editor.onBackPressed();
        assertEquals(StartingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
