package com.zenterel.sharedcomponents;

import android.Manifest;
import android.view.View;

/**
 * AcceptNotificationsFragment's accept button (kind 16): asks for the notification permission; the answer comes to the
 * fragment's permission launcher.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ResetClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 16:
                ((AcceptNotificationsFragment) target).getPermissionLauncher().launch(Manifest.permission.POST_NOTIFICATIONS);
                break;
        }
    }
}
