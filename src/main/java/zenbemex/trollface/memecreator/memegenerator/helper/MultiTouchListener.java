/*
 * Moves, scales and rotates the view by changing its translation, scale and rotation properties,
 * not its layout. The drag position is kept in raw screen coordinates. The pinch starting values
 * are captured when a second finger lands, and every move is computed from that snapshot rather
 * than step by step. onTouch returns true for every event, so the view's own touch handling never
 * runs.
 */
package zenbemex.trollface.memecreator.memegenerator.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * One finger drags the view (its translation follows the finger on screen); two fingers scale it
 * by the change in their distance and rotate it by the change in their angle. A touch that ends
 * without moving past the touch slop is a tap, handed on to the view's click listener.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * Last finger position in raw screen coordinates, so the drag delta does not depend on the
     * view's own translation, scale or rotation.
     */
    private float lastX;
    private float lastY;
    /**
     * Set once the gesture has moved past the slop or used a second finger; after that, the
     * gesture can no longer count as a tap.
     */
    private boolean moved;
    /**
     * Set when a finger lifts while another stays down. The next one-finger move then resets
     * lastX/lastY instead of jumping by the distance to the finger that remains.
     */
    private boolean restartDrag;
    /**
     * Spacing, angle, scale and rotation captured when a second finger lands; each pinch move is
     * measured against them.
     */
    private float startSpacing;
    private float startAngle;
    private float startScale;
    private float startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                moved = false;
                restartDrag = false;
                break;
            // A further finger takes the snapshot again from the current values, so the pinch
            // carries on from where it is.
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(view, event);
                startAngle = angle(view, event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                restartDrag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Avoids dividing by zero when both fingers landed on the same point.
                    if (startSpacing > 0) {
                        // Example: start scale 1 with spacing growing from 200 px to 300 px gives
                        // scale 1.5. X and Y get the same value, so the aspect ratio stays.
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                    // Adds the change in the fingers' angle since they landed: 30° becoming 50°
                    // turns the view another 20°.
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                } else if (restartDrag) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    restartDrag = false;
                } else {
                    float dx = event.getRawX() - lastX;
                    float dy = event.getRawY() - lastY;
                    // Until the first drag, the finger must move more than the scaled touch slop
                    // from the down point, since lastX/lastY are not updated below it. After that,
                    // every move counts.
                    if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        view.setTranslationX(view.getTranslationX() + dx);
                        view.setTranslationY(view.getTranslationY() + dy);
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        moved = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a touch that neither dragged nor used a second finger is passed on as a
                // tap.
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        return true;
    }

    /**
     * The distance between the first two fingers on screen: the event's coordinates are the view's
     * own, which its scale shrinks.
     */
    private static float spacing(View view, MotionEvent event) {
        // Uses pointers 0 and 1 only; any further fingers are ignored.
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    /**
     * The angle of the line between the first two fingers on screen, in degrees: the view's own
     * coordinates turn with its rotation.
     */
    private static float angle(View view, MotionEvent event) {
        // atan2 gives −180..180. A wrap past ±180 during a move makes the rotation jump by 360°,
        // which looks the same on screen.
        return view.getRotation() + (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
