package com.zenterel.events.list;

import android.view.View;

import com.zenterel.zenterel.databinding.FragmentEventListBinding;
import app.util.AppHelpers;
import kotlin.jvm.internal.Intrinsics;


/**
 * The event list's branch of app.events.list.ActionClickListener, moved beside its screen: type 0
 * with the EventListFragment first and its binding second.
 */
public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the bundled click handlers runs
    public final int type;
    public final Object first;
    public final Object second;

    /**
     * Arguments go in the order first, second, then type. For type 0 the fragment goes first and
     * its binding second.
     */
    public ActionClickListener(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.type) {
            case 0:
                EventListFragment eventListFragment = (EventListFragment) obj2;
                EventListFragment.Companion companion = EventListFragment.Companion;
                Intrinsics.checkNotNullParameter(eventListFragment, "this$0");
                FragmentEventListBinding formBinding = (FragmentEventListBinding) obj;
                Intrinsics.checkNotNullParameter(formBinding, "$this_with");
                // Case 0 backs the search field's back-arrow icon. Clearing focus makes
                // FocusChangeListener run its focus-lost branch, which restores the search icon
                // and applies the keyword.
                AppHelpers.hideKeyboard(eventListFragment);
                formBinding.fgSearchEtHeader.clearFocus();
                return;
        }
    }
}
