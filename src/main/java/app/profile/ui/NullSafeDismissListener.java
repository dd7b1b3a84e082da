/*
 * Closes the clicked dialog whatever button was pressed, and does nothing when the dialog is null.
 */
package app.profile.ui;

import android.content.DialogInterface;

import com.zenterel.profile.main.ProfileFragment;

public final class NullSafeDismissListener implements DialogInterface.OnClickListener {
    public static final NullSafeDismissListener instance = new NullSafeDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
