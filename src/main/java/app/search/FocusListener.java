package app.search;

import android.view.View;

import app.util.AppHelpers;

import com.zenterel.search.AlgoliaSearchFragment;

import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Every kind here means a TVPreferencesDialogActivity; kind 0, the AlgoliaSearchFragment's,
        // stands beside its screen, in com.zenterel.search. A mismatched target fails the cast.
        switch (this.kind) {
            default:
                TVPreferencesDialogActivity.r((TVPreferencesDialogActivity) this.target, view, hasFocus);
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
