/*
 * For kind 4, a click hides the soft keyboard of the SearchFragment passed as target and takes
 * focus away from the header search field in the FragmentSearchBinding passed as payload. Any
 * other kind does nothing. Both objects are cast on each click, so they must match what kind 4
 * expects.
 */
package com.zenterel.search;

import android.view.View;

import app.util.AppHelpers;
import kotlin.jvm.internal.Intrinsics;

import com.zenterel.zenterel.databinding.FragmentSearchBinding;

/**
 * The search screen's branch of app.observers.MultiClickListener, moved beside its screen: kind 4 with the
 * SearchFragment as target and its binding as payload.
 */
public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * target and payload are kept as plain Objects and cast only in onClick, so a wrong pair fails
     * with a ClassCastException at click time, not here.
     */
    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 4: {
                SearchFragment fragment = (SearchFragment) target;
                FragmentSearchBinding binding = (FragmentSearchBinding) payload;
                SearchFragment.Companion companion2 = SearchFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                AppHelpers.hideKeyboard(fragment);
                binding.fgSearchEtHeader.clearFocus();
                break;
            }
        }
    }
}
