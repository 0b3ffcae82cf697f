/*
 * Covers text stickers end to end under Robolectric. ivText starts TextDemoActivity for a result,
 * and its Done button finishes it with the chosen text, colour, font, pattern and shader as
 * extras. MainActivity turns those extras into a StickerTextView appended to frame1. The tests
 * check the extra names, the sticker's size, place and paint, the opacity bar a tap toggles, drag
 * and pinch transforms, and the control background that hideTextControls removes.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import zenbemex.trollface.memecreator.memegenerator.helper.StickerTextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static zenbemex.trollface.memecreator.memegenerator.StickerTest.drag;
import static zenbemex.trollface.memecreator.memegenerator.StickerTest.field;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {

    private MainActivity activity;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens TextDemoActivity from iv_Text, makes the given choices, presses Done and hands the
     * result back; returns the new text sticker.
     */
    private StickerTextView addText(String text, int color, int font, boolean pattern, boolean combination) {
        activity.ivText.performClick();
        // The next started intent is consumed here, so each addText call reads the request its own
        // click just made.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        TextDemoActivity editor = Robolectric.buildActivity(TextDemoActivity.class, started.intent).setup().get();
        editor.etText.setText(text);
        editor.spColor.setSelection(color);
        editor.spFont.setSelection(font);
        editor.swPattern.setChecked(pattern);
        // The pattern and shader spinners are set even when their switches are off, so only the
        // switches decide whether a shader appears.
        editor.spPattern.setSelection(2);
        editor.swCombination.setChecked(combination);
        editor.spCombination.setSelection(1);
        editor.btnDone.performClick();
        assertTrue(editor.isFinishing());
        Intent result = shadowOf(editor).getResultIntent();
        // receiveResult finds the request code by matching the started intent, so MainActivity's
        // onActivityResult sees 101 without the test naming it.
        shadowOf(activity).receiveResult(started.intent, shadowOf(editor).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return (StickerTextView) activity.frame1.getChildAt(activity.frame1.getChildCount() - 1);
    }

    @Test
    public void doneReturnsTheChoicesUnderTheNamesMainActivityReads() {
        activity.ivText.performClick();
        Intent start = shadowOf(activity).getNextStartedActivityForResult().intent;
        TextDemoActivity editor = Robolectric.buildActivity(TextDemoActivity.class, start).setup().get();
        editor.etText.setText("Hello");
        editor.spColor.setSelection(2);
        editor.spFont.setSelection(2);
        editor.swPattern.setChecked(true);
        editor.spPattern.setSelection(3);
        // The shader spinner is moved but its switch is left off, which the false
        // TEXT_SHADER_ENABLED below checks.
        editor.spCombination.setSelection(1);
        editor.btnDone.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        assertEquals("Hello", result.getStringExtra("TEXT"));
        assertEquals(0xFFF44336, result.getIntExtra("TEXT_COLOR", 0));
        assertEquals(2, result.getIntExtra("TEXT_TYPEFACE_POS", -1));
        assertEquals(3, result.getIntExtra("TEXT_PATTERN_POS", -1));
        assertTrue(result.getBooleanExtra("TEXT_PATTERN_ENABLED", false));
        assertEquals(1, result.getIntExtra("TEXT_SHADER_POS", -1));
        // The default here is true, so false can only come from an extra the editor actually
        // wrote.
        assertFalse(result.getBooleanExtra("TEXT_SHADER_ENABLED", true));
    }

    @Test
    public void resultBecomesACentredStyledTextSticker() {
        StickerTextView sticker = addText("Meme", 3, 1, true, false);
        assertEquals(400, sticker.getWidth());
        assertEquals(250, sticker.getHeight());
        // Integer division centres the 400 x 250 box; a 1080 wide frame gives left (1080 - 400) /
        // 2 = 340.
        assertEquals((activity.frame1.getWidth() - 400) / 2, sticker.getLeft());
        assertEquals((activity.frame1.getHeight() - 250) / 2, sticker.getTop());
        assertEquals("Meme", field(sticker, "text"));
        TextPaint paint = field(sticker, "textPaint");
        assertEquals(0xFFFFEB3B, paint.getColor());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "style/DejaVuSerif.ttf"), paint.getTypeface());
        // A pattern alone yields a BitmapShader; with combination also on, the paint gets a
        // LinearGradient instead, and with neither there is no shader.
        assertTrue(paint.getShader() instanceof BitmapShader);

        TextPaint combined = field(addText("Both", 0, 0, true, true), "textPaint");
        assertTrue(combined.getShader() instanceof LinearGradient);
        TextPaint plain = field(addText("Plain", 0, 0, false, false), "textPaint");
        assertNull(plain.getShader());
    }

    @Test
    public void tapTogglesTheOpacityBarWhichSetsOnlyTheTappedStickersOpacity() {
        StickerTextView first = addText("One", 0, 0, false, false);
        // A tap, with no MOVE, on the sticker shows the opacity bar.
        drag(first, 50, 50, 50, 50);
        assertEquals(View.VISIBLE, activity.seekbaropocity.getVisibility());
        activity.seekbaropocity.setProgress(51);
        // Progress maps over 255 steps: 51 / 255 = 0.2.
        assertEquals(0.2f, first.getAlpha(), 0.001f);

        StickerTextView second = addText("Two", 0, 0, false, false);
        // Adding a second sticker leaves the first one's alpha alone.
        assertEquals(0.2f, first.getAlpha(), 0.001f);
        // With no tap in between, the bar now sets the newest sticker's alpha: 204 / 255 = 0.8.
        activity.seekbaropocity.setProgress(204);
        assertEquals(0.8f, second.getAlpha(), 0.001f);
        drag(first, 50, 50, 50, 50);
        // Tapping first while the bar shows hides it and reloads it from first's alpha, 0.2 × 255
        // = 51, while second keeps 0.8.
        assertEquals(View.GONE, activity.seekbaropocity.getVisibility());
        assertEquals(51, activity.seekbaropocity.getProgress());
        assertEquals(0.8f, second.getAlpha(), 0.001f);
        assertEquals(0.2f, first.getAlpha(), 0.001f);
    }

    @Test
    public void dragMovesAndPinchScalesAndTurnsTheSticker() {
        StickerTextView sticker = addText("Move", 0, 0, false, false);
        drag(sticker, 50, 50, 110, 90);
        assertEquals(60f, sticker.getTranslationX(), 0.01f);
        // The finger moved (60, 40), and the sticker's translation moved exactly that much.
        assertEquals(40f, sticker.getTranslationY(), 0.01f);
        // A drag with a MOVE does not toggle the bar, unlike the taps above.
        assertEquals(View.GONE, activity.seekbaropocity.getVisibility());

        // Two fingers 100 apart side by side, then 200 apart one above the other.
        long now = SystemClock.uptimeMillis();
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Pointer index 1 is shifted into the action's index bits, so this POINTER_DOWN reports
        // the second finger.
        sticker.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 200, 100));
        sticker.dispatchTouchEvent(twoFingers(now, MotionEvent.ACTION_MOVE, 100, 300));
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        // The finger gap goes from (100, 0) to (0, 200): length 100 to 200 gives scale 2, and its
        // angle turns from 0 to 90 degrees.
        assertEquals(90f, sticker.getRotation(), 0.01f);
    }

    private static MotionEvent twoFingers(long downTime, int action, float secondX, float secondY) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 100;
        coords[0].y = 100;
        coords[1].x = secondX;
        coords[1].y = secondY;
        return MotionEvent.obtain(downTime, downTime + 10, action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    @Test
    public void controlsHideBeforeASaveAndShowAgain() {
        StickerTextView sticker = addText("Frame", 0, 0, false, false);
        // The control frame is the sticker's background: hideTextControls clears it and
        // showTextControls restores it.
        assertNotNull(sticker.getBackground());
        activity.hideTextControls();
        assertNull(sticker.getBackground());
        activity.showTextControls();
        assertNotNull(sticker.getBackground());
    }
}
