/*
 * Forwards screen-view analytics for the event detail screen. When kind is 0, each observed
 * OneTimeValue is consumed, and a resulting AppEvent.ScreenViewed goes to the owner fragment's
 * analytics tracker. Any other kind ignores the change.
 */
package com.zenterel.events.details;

import androidx.lifecycle.Observer;

import app.analytics3.AppEvent;
import app.api.OneTimeValue;

/**
 * The event detail's branch of app.observers.FragmentObserver, moved beside its screen: kind 0
 * with the EventDetailFragment.
 */
public final class FragmentObserver implements Observer {
    /**
     * Only 0 is handled, and then owner must be an EventDetailFragment or the cast in onChanged
     * fails.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onChanged(Object result) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                EventDetailFragment eventDetailFragment = (EventDetailFragment) this.owner;
                OneTimeValue it = (OneTimeValue) result;
                EventDetailFragment.Companion companion = EventDetailFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventDetailFragment, "this$0");
                if (it != null) {
                    // A null value or a null consume() result ends the call without tracking
                    // anything.
                    AppEvent.ScreenViewed consume = (AppEvent.ScreenViewed) it.consume();
                    if (consume != null) {
                        eventDetailFragment.getAnalytics().track(consume);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    public FragmentObserver(Object obj, int i) {
        this.kind = i;
        this.owner = obj;
    }
}
