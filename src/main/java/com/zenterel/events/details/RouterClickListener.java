/*
 * Handles a click that leaves the event detail screen. For kind 0 it asks the fragment's
 * navigation controller to navigate up, back to the previous destination. Other kinds do nothing.
 */
package com.zenterel.events.details;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * The event detail's branch of app.observers.RouterClickListener, moved beside its screen: kind 0
 * with the EventDetailFragment.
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
            case 0: {
                EventDetailFragment fragment = (EventDetailFragment) target;
                EventDetailFragment.Companion companion = EventDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // findNavController throws IllegalStateException when the fragment is not hosted
                // in navigation. The boolean result of navigateUp is ignored.
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            }
        }
    }
}
