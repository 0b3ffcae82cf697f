package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Replacement for the discrete seek bar library, which can't be had here: a plain
 * android.widget.SeekBar under the library's class name, inflated from the layout. Its callers use
 * SeekBar's own max, progress and change listener.
 */
public class DiscreteSeekBar extends SeekBar {

    /**
     * Only the inflation constructor exists; the library's bar extends View directly, with its own
     * OnProgressChangeListener, not a SeekBar.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
