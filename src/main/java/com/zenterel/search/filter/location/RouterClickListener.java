/*
 * For kind 15, the location filter's confirm click posts a fragment result that asks the filter
 * screen to reload job ads, then navigates up one step. Other kinds do nothing.
 */
package com.zenterel.search.filter.location;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * The location filter's confirm branch of app.observers.RouterClickListener (kind 15), copied beside the screen.
 */
public final class RouterClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public RouterClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 15: {
                LocationFilterFragment fragment = (LocationFilterFragment) target;
                LocationFilterFragment.Companion companion4 = LocationFilterFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Pair[] pairArr3 = new Pair[1];
                Boolean reload = Boolean.TRUE;
                // A fragment result reaches only a listener registered with the same request key,
                // so both key strings must stay in step with the receiving screen. The Bundle
                // holds one Boolean, true, under the result key.
                pairArr3[0] = new Pair<>("com.zenterel.search.filter.FilterFragment::resultReloadJobAds", reload);
                FragmentKt.setFragmentResult(fragment, "com.zenterel.search.filter.FilterFragment::requestReloadJobAds", BundleKt.bundleOf(pairArr3));
                // The result is set before navigateUp(), so it is waiting for the listener when
                // the previous screen is shown again.
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            }
        }
    }
}
