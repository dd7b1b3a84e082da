/*
 * Opens the search filter screen when built with kind 8. It hides the keyboard for the
 * SearchFragment target, then asks the shared ScreenNavigator to follow the action from search to
 * filter. Other kinds do nothing.
 */
package com.zenterel.search;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import app.util.AppHelpers;
import screens.ScreenNavigator;

import com.zenterel.zenterel.R;

/**
 * The search screen's branch of textinput.endicon.ActionClickListener, moved beside its screen: kind 8 with the
 * SearchFragment as target.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;

    public final Object target;

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View v) {
        switch (kind) {
            case 8: {
                final SearchFragment fragment = (SearchFragment) this.target;
                SearchFragment.Companion companion = SearchFragment.Companion;
                // The keyboard is hidden before navigating, so it does not stay open over the
                // filter screen.
                AppHelpers.hideKeyboard(fragment);
                ScreenNavigator viewModel = AppHelpers.getSharedViewModel(fragment);
                // ActionOnlyNavDirections carries only the action id, so the filter screen
                // receives no arguments from this click.
                final ActionOnlyNavDirections action = new ActionOnlyNavDirections(R.id.action_searchFragment_to_filterFragment);
                viewModel.navigateWithDirections(action);
                return;
            }
        }
    }
}
