/*
 * Handles the share button click on the event detail screen. For kind 0 it treats host as the
 * fragment, extra as the detailed event and link as the event page URL. It reports the share first
 * to the fragment's analytics and then to the view model's tracking, and only after that opens the
 * share flow. Other kinds do nothing. The event detail observer builds a new listener for each
 * emitted event, so each listener keeps the event it was built for.
 */
package com.zenterel.events.details;

import app.observers.EventDetailsViewModel;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import java.util.Collections;

import app.event.EventDetailed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;
import java.util.Objects;

import androidx.lifecycle.LifecycleOwnerKt;

import app.api.ShareProvider;

import app.analytics4.AnalyticsTracker;

import app.analytics.TrackEvent;


import app.analytics3.UiEvent;

/**
 * The event detail's branch of app.observers.ActionClickListener, moved beside its screen: kind 0
 * with the EventDetailFragment.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; only 0 has one.
     */
    public final int kind;
    public final Object host;
    public final Object link;
    public final Object extra;

    /**
     * Arguments come as host, extra, link, kind, so extra comes before link, unlike the field
     * order. Swapping them makes the casts in onClick throw ClassCastException.
     */
    public ActionClickListener(Object host, Object extra, Object link, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                EventDetailFragment fragment = (EventDetailFragment) host;
                EventDetailed eventDetailed = (EventDetailed) extra;
                String eventPage = (String) link;
                EventDetailFragment.Companion fragmentCompanion = EventDetailFragment.Companion;
                // Each check throws NullPointerException on a null value before any tracking runs.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(eventDetailed, "$eventDetailed");
                Intrinsics.checkNotNullParameter(eventPage, "$eventPage");

                // The UI event is sent before the view model is read, so a failure from there on
                // still leaves this event recorded.
                app.analytics2.AnalyticsTracker analytics = fragment.getAnalytics();
                String sharedEventId = eventDetailed.getId();
                analytics.track(new UiEvent.EventShared(sharedEventId));
                EventDetailsViewModel viewModel = fragment.getViewModel();
                String eventId = eventDetailed.getId();

                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(eventId, "eventId");
                AnalyticsTracker tracking = viewModel.getTracking();
                Intrinsics.checkNotNullParameter(TrackEvent.Companion, "<this>");
                // The share event carries only event_id, under the "event_details" source.
                Map map = Collections.singletonMap("event_id", eventId);
                tracking.trackEvent(new TrackEvent("event_ad_share", "event_details", "mobile", map));

                // requireContext throws IllegalStateException if the fragment is detached, and by
                // then both analytics events have already been sent.
                Context context = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
                // The event page link and the event title are handed to the share provider, which
                // runs in the fragment's lifecycle scope.
                new ShareProvider(context, lifecycleScope).share(eventPage, eventDetailed.getTitle());
                break;
            }

        }
    }
}
