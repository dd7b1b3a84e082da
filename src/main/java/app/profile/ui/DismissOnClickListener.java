/*
 * Closes the clicked dialog whatever button was pressed, through a single shared instance.
 */
package app.profile.ui;

import android.content.DialogInterface;

import com.zenterel.profile.main.ProfileFragment;

public final class DismissOnClickListener implements DialogInterface.OnClickListener
{
    public static final DismissOnClickListener instance = new DismissOnClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfileFragment.Companion companion = ProfileFragment.Companion;
        // Calls dismiss directly, so a null dialog causes a NullPointerException.
        dialog.dismiss();
    }
}
