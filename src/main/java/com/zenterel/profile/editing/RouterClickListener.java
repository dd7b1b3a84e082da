package com.zenterel.profile.editing;

import android.view.View;

import app.util.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's branch of app.observers.RouterClickListener, moved beside the screen: type 7, a tap on
 * the form outside the fields.
 */
public final class RouterClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public RouterClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 7: {
                EditProfileFragment fragment = (EditProfileFragment) target;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AppHelpers.hideKeyboard(fragment);
                break;
            }
        }
    }
}
