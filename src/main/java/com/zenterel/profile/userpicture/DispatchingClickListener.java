/*
 * Reports an edit request for the profile picture when built with case 16. It sets the fragment
 * result "requestProfilePicture" with "profilePictureActionResult" = "EDIT" on the activity's
 * fragment manager, not the sheet's own, so a listener registered there receives it. Then it
 * dismisses the bottom sheet.
 */
package com.zenterel.profile.userpicture;

import android.view.View;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/**
 * The picture sheet's branch of app.events.list.DispatchingClickListener, moved beside the sheet: case 16, upload a
 * new picture.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public DispatchingClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 16:
                BottomSheetUserPictureFragment host16 = (BottomSheetUserPictureFragment) target;
                BottomSheetUserPictureFragment.Companion companion16 = BottomSheetUserPictureFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host16, "this$0");
                // requireActivity needs the sheet to be attached, so the result is set before
                // dismiss is called.
                host16.requireActivity().getSupportFragmentManager().setFragmentResult("requestProfilePicture", BundleKt.bundleOf(new Pair<>("profilePictureActionResult", "EDIT")));
                host16.dismiss();
                return;
        }
    }
}
