/*
 * Checks picture stickers by driving MainActivity under Robolectric. A tapped emoji or a chosen
 * category item becomes a StickerView in frame1 and in the activity's stickerViews list. Touches
 * on frame1 then pick, move or delete the sticker in edit mode. field reads private state by
 * reflection and drag sends touch sequences, and TextStickerTest imports both. The helpers idle
 * the main looper so that posted work runs before the asserts.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import zenbemex.trollface.memecreator.memegenerator.helper.StickerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

    private MainActivity activity;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object object, String name) {
        try {
            // getDeclaredField searches only the runtime class itself, so a field inherited from a
            // superclass is not found and the lookup fails the test.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            // The cast is unchecked, so a wrong type surfaces as a ClassCastException at the
            // caller, not here.
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Equal start and end points make a tap: only DOWN and UP are sent, 40 ms apart, with no
        // MOVE.
        if (toX != fromX || toY != fromY) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<View> stickers() {
        return field(activity, "stickerViews");
    }

    private StickerView addSticker(int categoryButton, int position) {
        activity.findViewById(categoryButton).performClick();
        activity.HLSticker.performItemClick(null, position, position);
        List<View> stickers = stickers();
        StickerView sticker = (StickerView) stickers.get(stickers.size() - 1);
        assertSame(activity.frame1, sticker.getParent());
        shadowOf(Looper.getMainLooper()).idle();
        return sticker;
    }

    @Test
    public void emojiTapBecomesAStickerInEditMode() {
        activity.ivStricker.performClick();
        assertEquals(View.VISIBLE, activity.recStickers.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        TextView emoji = activity.recStickers.getChildAt(2).findViewById(R.id.txtemoji);
        // The code point lies above 0xFFFF, so Character.toChars yields a surrogate pair and the
        // String has length 2.
        assertEquals(new String(Character.toChars(0x1F602)), emoji.getText().toString());

        emoji.performClick();
        StickerView sticker = (StickerView) activity.frame1.getChildAt(activity.frame1.getChildCount() - 1);
        Bitmap picture = field(sticker, "bitmap");
        // The sticker's bitmap takes the emoji view's own measured width and height.
        assertEquals(emoji.getWidth(), picture.getWidth());
        assertEquals(emoji.getHeight(), picture.getHeight());
        assertTrue((Boolean) field(sticker, "inEdit"));
        assertEquals(View.GONE, activity.recStickers.getVisibility());
    }

    @Test
    public void eachCategoryFillsTheGridWithItsOwnStickers() {
        int[] buttons = {R.id.sticker_type_01, R.id.sticker_type_02, R.id.sticker_type_03, R.id.sticker_type_04,
                R.id.sticker_type_05, R.id.sticker_type_06};
        // Item counts per category, in the order of buttons; the loop adds each category's last
        // item, e.g. index 173 of 174.
        int[] sizes = {174, 13, 13, 56, 53, 53};
        int[] firsts = {R.drawable.a1, R.drawable.people_00001, R.drawable.hand1, R.drawable.text_00001,
                R.drawable.sticker_00051, R.drawable.c1};
        activity.selectSticker.performClick();
        assertEquals(View.VISIBLE, activity.llMainSticker.getVisibility());
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(sizes[i], activity.HLSticker.getAdapter().getCount());
            assertEquals(firsts[i], activity.HLSticker.getAdapter().getItem(0));
            int last = sizes[i] - 1;
            int drawable = (Integer) activity.HLSticker.getAdapter().getItem(last);
            StickerView sticker = addSticker(buttons[i], last);
            Bitmap expected = ((BitmapDrawable) activity.getResources().getDrawable(drawable)).getBitmap();
            // sameAs compares size, config and pixels, so the sticker must hold the drawable's
            // image unchanged.
            assertTrue(expected.sameAs(field(sticker, "bitmap")));
            assertEquals(View.GONE, activity.llMainSticker.getVisibility());
        }
        activity.selectSticker.performClick();
        activity.HlBack.performClick();
        assertEquals(View.GONE, activity.llMainSticker.getVisibility());
    }

    @Test
    public void editModeMovesBetweenStickersAndEndsOnEmptySpace() {
        StickerView first = addSticker(R.id.sticker_type_01, 0);
        StickerView second = addSticker(R.id.sticker_type_02, 0);
        assertFalse((Boolean) field(first, "inEdit"));
        assertTrue((Boolean) field(second, "inEdit"));

        // Both sit centred, the second on top: it is dragged aside, and a tap on the centre then
        // reaches the first.
        float cx = activity.frame1.getWidth() / 2f;
        float cy = activity.frame1.getHeight() / 2f;
        // Moving 100 px right keeps second in edit mode, so a drag does not hand edit mode to
        // another sticker.
        drag(activity.frame1, cx, cy, cx + 100, cy);
        assertTrue((Boolean) field(second, "inEdit"));
        drag(activity.frame1, cx, cy, cx, cy);
        assertTrue((Boolean) field(first, "inEdit"));
        assertFalse((Boolean) field(second, "inEdit"));
        // The tapped sticker is moved to the end of stickerViews, here index 1 of the two.
        assertEquals(first, stickers().get(1));

        // A tap at (2, 2), on empty frame far from both centred stickers, leaves no sticker in
        // edit mode.
        drag(activity.frame1, 2, 2, 2, 2);
        assertFalse((Boolean) field(first, "inEdit"));
    }

    @Test
    public void dragMovesTheStickerAndDeleteRemovesIt() {
        StickerView sticker = addSticker(R.id.sticker_type_01, 0);
        Bitmap picture = field(sticker, "bitmap");
        // Where a centred bitmap starts: a 1000 px wide frame and a 200 px bitmap give left = 400.
        float left = (activity.frame1.getWidth() - picture.getWidth()) / 2f;
        float top = (activity.frame1.getHeight() - picture.getHeight()) / 2f;
        drag(activity.frame1, left + 30, top + 30, left + 60, top + 50);
        // The finger moved by (30, 20), and left and top moved by exactly that, so dragging shifts
        // the sticker one to one.
        assertEquals(left + 30, (Float) field(sticker, "left"), 0.01f);
        assertEquals(top + 20, (Float) field(sticker, "top"), 0.01f);

        // The delete control sits on the frame's top left corner.
        drag(activity.frame1, left + 30, top + 20, left + 30, top + 20);
        // The tap lands on (left + 30, top + 20), the sticker's new top left as asserted above,
        // and must remove it from both stickerViews and frame1.
        assertFalse(stickers().contains(sticker));
        assertEquals(-1, activity.frame1.indexOfChild(sticker));
    }
}
