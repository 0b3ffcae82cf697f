/*
 * A DialogFragment whose dialog, built from the fragment's context, holds only a ProgressBar. It
 * has no title, text or button.
 */
package zenbemex.trollface.memecreator.memegenerator;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog holding only a spinning progress indicator.
 */
public class CustomProgressDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }
}
