/*
 * Draws one bitmap at a position held in its own left/top fields, so the view itself never moves.
 * The position is set on first use after each new bitmap, once the view has a size, and afterwards
 * changes only by drags. Touches are tested against the bitmap rectangle and the delete circle,
 * and hits go to the OperationListener, which must be set before a touch lands on the bitmap.
 */
package zenbemex.trollface.memecreator.memegenerator.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker. The view fills its layer and draws its bitmap, centred at first; a drag on the
 * bitmap moves it. In edit mode a frame goes around the bitmap with a delete control on its top
 * left corner. Touches that miss the bitmap (and the delete control) are not taken, so they reach
 * the views below.
 */
public class StickerView extends View {

    /**
     * Callbacks to the owner: a tap on the delete control, a first tap that starts editing, and
     * any press on the bitmap.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * Radius in pixels of the delete circle, used both to draw it and to test touches against it.
     */
    private static final float DELETE_RADIUS = 24f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deleteSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private OperationListener operationListener;
    private boolean inEdit;
    /**
     * False until the current bitmap has been centred. setBitmap clears it, so each new bitmap is
     * centred again.
     */
    private boolean placed;
    private float left;
    private float top;
    /**
     * Previous touch position in view coordinates, so each move shifts the bitmap by the change
     * since the last event.
     */
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        deleteSignPaint.setColor(Color.WHITE);
        deleteSignPaint.setStrokeWidth(4f);
    }

    /**
     * A bitmap must be set before the first draw or touch, since both read its size.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    private RectF bitmapBounds() {
        // Before layout the width is 0, so centring waits and the rectangle starts at 0,0.
        // Example: a 1080×1920 view with a 400×300 bitmap gives left 340 and top 810.
        if (!placed && getWidth() > 0) {
            left = (getWidth() - bitmap.getWidth()) / 2f;
            top = (getHeight() - bitmap.getHeight()) / 2f;
            placed = true;
        }
        // A new RectF on each call, built from the current left/top.
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF bounds = bitmapBounds();
        canvas.drawBitmap(bitmap, bounds.left, bounds.top, null);
        if (inEdit) {
            canvas.drawRect(bounds, framePaint);
            canvas.drawCircle(bounds.left, bounds.top, DELETE_RADIUS, deletePaint);
            // The cross arms reach half the radius from the centre, so the X stays inside the
            // circle.
            float arm = DELETE_RADIUS / 2;
            canvas.drawLine(bounds.left - arm, bounds.top - arm, bounds.left + arm, bounds.top + arm, deleteSignPaint);
            canvas.drawLine(bounds.left - arm, bounds.top + arm, bounds.left + arm, bounds.top - arm, deleteSignPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RectF bounds = bitmapBounds();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Checked first and only in edit mode. The circle's centre is the bitmap's corner,
                // so its outer part still counts as a hit.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= DELETE_RADIUS) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Returning false on DOWN means this view gets none of the gesture's later
                    // events either.
                    return false;
                }
                // onTop runs on every press on the bitmap, and onEdit only when the sticker is not
                // already in edit mode.
                operationListener.onTop(this);
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only reached after this view took the DOWN. A finger moving from x 100 to 130
                // shifts left by 30.
                left += x - lastX;
                top += y - lastY;
                invalidate();
                break;
        }
        // Saved for every handled event, including DOWN, so the first move is measured from the
        // press point.
        lastX = x;
        lastY = y;
        // UP and other actions change nothing but are still consumed.
        return true;
    }
}
