/*
 * Handles the event detail's add-to-calendar click when kind is 0. It reports the click to two
 * analytics trackers, then opens the device calendar's insert screen prefilled from the
 * EventDetailed payload. Both tracking calls run before startActivity, so a failed launch still
 * leaves the click recorded.
 */
package com.zenterel.events.details;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import com.zenterel.analytics.events.ContentOwnerType;
import com.zenterel.analytics.events.ContentType;
import com.zenterel.core.entities.School;

import dates.ParsedDate;

import datetime.DateTimeValue;

import app.event.EventDetailed;

import formatting.EventFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import app.analytics4.AnalyticsTracker;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;


import app.analytics3.UiEvent;

import util.DateFormats;

/**
 * The event detail's branch of app.observers.MultiClickListener, moved beside its screen: kind 0
 * with the EventDetailFragment.
 */
public final class MultiClickListener implements View.OnClickListener {

    /**
     * 0 is the only handled value; in that case target must be an EventDetailFragment and payload
     * an EventDetailed.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public MultiClickListener(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0: {
                EventDetailFragment fragment = (EventDetailFragment) target;
                EventDetailed eventDetailed = (EventDetailed) payload;
                EventDetailFragment.Companion fragmentCompanion = EventDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(eventDetailed, "$eventDetailed");
                app.analytics2.AnalyticsTracker analytics = fragment.getAnalytics();
                String clickedEventId = eventDetailed.getId();
                // The first tracker gets a UI event keyed only by the event id.
                analytics.track(new UiEvent.EventAddToCalendar(clickedEventId));
                // Organizer type ordinal 0 maps to Company and 1 to School. Any other ordinal
                // throws NoWhenBranchMatchedException before the second tracking call or the
                // calendar screen.
                int ordinal = eventDetailed.getOrganizer().getType().ordinal();
                ContentOwnerType contentOwnerType;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        throw new NoWhenBranchMatchedException();
                    }
                    contentOwnerType = ContentOwnerType.School;
                } else {
                    contentOwnerType = ContentOwnerType.Company;
                }
                AnalyticsTracker analyticsTracker = (AnalyticsTracker) fragment.tracking.getValue();
                TrackEvent.Companion companion = TrackEvent.Companion;
                String eventId = eventDetailed.getId();
                ContentType contentType = ContentType.Event;
                String organizerId = eventDetailed.getOrganizer().getId();
                Boolean isPrivate = eventDetailed.getPrivate();
                // A missing private flag counts as public: null or false gives true, and true
                // gives false.
                Boolean isPublic = isPrivate == null || !isPrivate;
                TrackContentInfo trackContentInfo = new TrackContentInfo(eventId, contentType, organizerId, contentOwnerType, isPublic, null);
                Intrinsics.checkNotNullParameter(companion, "<this>");
                Intrinsics.checkNotNullParameter(eventId, "eventId");
                // event_id goes in first, so any key the content info map shares with it replaces
                // that entry.
                Map mutableMapOf = MapsKt.mutableMapOf(new Pair<>("event_id", eventId));
                mutableMapOf.putAll(trackContentInfo.toMap());
                Long l_3 = null;
                analyticsTracker.trackEvent(new TrackEvent("event_save_to_calendar_click", null, "mobile", mutableMapOf));
                DateFormats dateFormats = DateFormats.INSTANCE;
                ParsedDate parsedDate = dateFormats.parseIsoDate(eventDetailed.getStartAt());
                DateTimeValue dateTime;
                Long l_4;
                // Start becomes epoch millis only when the ISO string parses and converts;
                // otherwise it stays null. The end time below follows the same rule.
                if (parsedDate != null && (dateTime = parsedDate.toDateTime()) != null) {
                    l_4 = dateTime.toEpochMillis();
                } else {
                    l_4 = null;
                }
                ParsedDate parsedDate2 = dateFormats.parseIsoDate(eventDetailed.getEndAt());
                if (parsedDate2 != null) {
                    DateTimeValue dateTime2 = parsedDate2.toDateTime();
                    if (dateTime2 != null) {
                        l_3 = dateTime2.toEpochMillis();
                    }
                }
                // Example: formatted text "Text A" and description "Text B" give "Text A", two
                // line separators, then "Text B".
                String description = EventFormatter.formatEventText(eventDetailed) + System.lineSeparator() + System.lineSeparator() + eventDetailed.getDescription();
                // Availability 0 is CalendarContract's busy value, so the inserted event blocks
                // its time slot.
                Intent availability = new Intent("android.intent.action.INSERT")
                        .setData(CalendarContract.Events.CONTENT_URI).putExtra("beginTime", l_4)
                        .putExtra("endTime", l_3).putExtra("title", eventDetailed.getTitle()).putExtra("description", description)
                        .putExtra("eventLocation", eventDetailed.getLocation()).putExtra("availability", 0);
                Intrinsics.checkNotNullExpressionValue(availability, "Intent(Intent.ACTION_INS\u2026TY_BUSY\n                )");
                // The fragment must be attached to an activity at click time, since startActivity
                // goes through the fragment.
                fragment.startActivity(availability);
                break;
            }
        }
    }
}
