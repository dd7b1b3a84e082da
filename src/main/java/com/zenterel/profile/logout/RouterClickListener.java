/*
 * Confirms log-out from the log-out sheet. It posts a "requestLogout" fragment result with
 * shouldLogout set to true on the activity's fragment manager, then dismisses the sheet. Target
 * must be the BottomSheetLogout; only kind 9 acts.
 */
package com.zenterel.profile.logout;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * The log-out sheet's branch of app.observers.RouterClickListener, moved beside it: kind 9, the confirmation.
 */
public final class RouterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RouterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Kinds other than 9 are ignored.
        switch (kind) {
            case 9: {
                BottomSheetLogout sheet = (BottomSheetLogout) target;
                BottomSheetLogout.Companion companion = BottomSheetLogout.Companion;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                FragmentManager supportFragmentManager = sheet.requireActivity().getSupportFragmentManager();
                Pair[] pairArr2 = new Pair[1];
                Boolean shouldLogout = Boolean.TRUE;
                pairArr2[0] = new Pair<>("shouldLogout", shouldLogout);
                // The result goes on the activity's fragment manager, so only a listener
                // registered there for "requestLogout" receives it.
                supportFragmentManager.setFragmentResult("requestLogout", BundleKt.bundleOf(pairArr2));
                sheet.dismiss();
                break;
            }
        }
    }
}
