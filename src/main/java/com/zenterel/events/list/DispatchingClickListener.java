/*
 * Reloads the event list on click. When kind is 0, target is taken as the EventListFragment and
 * its view model's loadEvents is called; any other kind does nothing.
 */
package com.zenterel.events.list;

import android.view.View;

/**
 * The event list's branch of app.events.list.DispatchingClickListener, moved beside its screen:
 * kind 0 with the EventListFragment as target.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                EventListFragment host = (EventListFragment) target;
                EventListFragment.Companion companion = EventListFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host, "this$0");
                // Each click starts a new load; repeated taps are not filtered here.
                host.getViewModel().loadEvents();
                return;
        }

    }

    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
