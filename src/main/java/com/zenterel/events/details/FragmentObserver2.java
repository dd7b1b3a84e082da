/*
 * Passes each emitted detailed event on to other screens. For kind 0 it posts the event under the
 * result key "requestEventChanged", bundled as "eventChanged", through the activity's fragment
 * manager. The event list's result handler reads "eventChanged" from the bundle to refresh the
 * matching card.
 */
package com.zenterel.events.details;

import androidx.lifecycle.Observer;

import androidx.core.os.BundleKt;
import app.event.EventDetailed;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * The event detail's branch of app.observers.FragmentObserver2, moved beside its screen: kind 0
 * with the EventDetailFragment.
 */
public final class FragmentObserver2 implements Observer<Object> {
    public final int kind;
    public final Object target;

    public FragmentObserver2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.kind) {
            case 0:
                Object eventFragment = this.target;
                EventDetailed event = (EventDetailed) o;
                EventDetailFragment.Companion eventCompanion = EventDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(eventFragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "event");
                ((EventDetailFragment) eventFragment).requireActivity().getSupportFragmentManager().setFragmentResult("requestEventChanged", BundleKt.bundleOf(new Pair<>("eventChanged", event)));
                return;
        }
    }
}
