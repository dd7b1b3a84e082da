package com.zenterel.search;

import android.view.View;

import app.util.AppHelpers;

/**
 * The Algolia search's branch of app.search.FocusListener, moved beside its screen: kind 0 with the
 * AlgoliaSearchFragment.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                {
                    AlgoliaSearchFragment fragment = (AlgoliaSearchFragment) this.target;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // Hide the keyboard once the search field loses focus
                    if (!hasFocus) {
                        AppHelpers.hideKeyboard(fragment);
                    }
                    return;
                }
            default:
                return;
        }
    }

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public FocusListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
