/*
 * A bare View holding one flag. setInEdit stores the edit state and calls invalidate, so the view
 * is redrawn after every change.
 */
package zenbemex.trollface.memecreator.memegenerator.helper;

import android.content.Context;
import android.view.View;

/**
 * A text bubble sticker; MainActivity only ever takes it out of edit mode.
 */
public class BubbleTextView extends View {
    private boolean inEdit;

    public BubbleTextView(Context context) {
        super(context);
    }

    public void setInEdit(boolean isInEdit) {
        inEdit = isInEdit;
        invalidate();
    }
}
