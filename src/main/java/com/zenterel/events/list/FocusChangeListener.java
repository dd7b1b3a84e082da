/*
 * Switches the event list's search field between browsing and searching as its focus changes, when
 * type is 0. Gaining focus swaps the start icon to a back arrow. Clicking that arrow hides the
 * keyboard and clears focus, which runs the focus-loss branch. Losing focus restores the magnifier
 * icon, hides the keyboard and hands the typed text to the view model as the keyword.
 */
package com.zenterel.events.list;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.util.AppHelpers;
import com.zenterel.zenterel.databinding.FragmentEventListBinding;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.R;

/**
 * The event list's branch of app.events.list.FocusChangeListener, moved beside its screen: type 0
 * with the EventListFragment.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    // Selects which fragment's focus handling runs
    public final int type;
    /**
     * Must be an EventListFragment when type is 0.
     */
    public final Fragment fragment;

    public FocusChangeListener(Fragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        Fragment fragment = this.fragment;
        switch (this.type) {
            case 0:
                EventListFragment eventListFragment = (EventListFragment) fragment;
                EventListFragment.Companion companion = EventListFragment.Companion;
                Intrinsics.checkNotNullParameter(eventListFragment, "this$0");
                FragmentEventListBinding formBinding = eventListFragment.getBinding();
                // Throws if the binding is null, so this listener must not fire after the view is
                // destroyed.
                Intrinsics.checkNotNull(formBinding);
                if (z) {
                    TextInputLayout textInputLayout = formBinding.fgSearchTilHeader;
                    // The ActionClickListener set next (type 0) clears fgSearchEtHeader's focus,
                    // which calls this listener again with z false.
                    textInputLayout.setStartIconDrawable(ContextCompat.getDrawable(textInputLayout.getContext(), R.drawable.ic_arrow_back_green));
                    (formBinding.fgSearchTilHeader).setStartIconOnClickListener(new ActionClickListener(eventListFragment, formBinding, 0));
                    return;
                }
                Context context = (formBinding.fgSearchTilHeader).getContext();
                (formBinding.fgSearchTilHeader).setStartIconDrawable(ContextCompat.getDrawable(context, R.drawable.ic_glass_green));
                AppHelpers.hideKeyboard(eventListFragment);
                // The keyword is set on every focus loss, even when the text did not change.
                eventListFragment.getViewModel().setKeyword(String.valueOf(formBinding.fgSearchEtHeader.getText()));
                return;
        }
    }
}
