package com.zenterel.events.list;

import android.os.Bundle;

import androidx.fragment.app.h0_2;

import app.event.EventCard;
import app.event.EventDetailed;
import app.util.EventItemMapper;
import base.Outcome;
import base.UnitValue;
import kotlin.jvm.internal.Intrinsics;
import collections.CollectionExtensions;
import failures.Failures;
import logging.Logger;

import app.events.list.EventCardItem;
import app.events.list.EventListViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The event list's branch of app.events.list.CallbackDispatcher, moved beside its screen: the
 * fragment result listener of type 0 with the EventListFragment as target.
 */
public final class CallbackDispatcher implements h0_2 {
    // Selects which of the bundled result handlers runs
    public final int type;
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void c(String str, Bundle bundle) {
        switch (this.type) {
            case 0:
                EventListFragment eventListFragment = (EventListFragment) this.target;
                EventListFragment.Companion companion = EventListFragment.Companion;
                Intrinsics.checkNotNullParameter(eventListFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                // Results without an "eventChanged" event are ignored.
                EventDetailed eventDetailed = (EventDetailed) bundle.getParcelable("eventChanged");
                if (eventDetailed == null) {
                    return;
                }
                EventListViewModel viewModel = eventListFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                ArrayList cardItems = new ArrayList();
                for (Object item : viewModel.items) {
                    if (item instanceof EventCardItem) {
                        cardItems.add(item);
                    }
                }
                // This takes the first card item whose id matches the changed event. No match
                // leaves the list untouched.
                EventCardItem eventCardItem = null;
                for (Object item : cardItems) {
                    if (Intrinsics.areEqual(((EventCardItem) item).id, eventDetailed.id)) {
                        eventCardItem = (EventCardItem) item;
                        break;
                    }
                }
                if (eventCardItem != null) {
                    EventCard eventCard = eventCardItem.eventCard;
                    // The card is copied, taking subscription status, registration full,
                    // registration status and the waiting-list flag from the detailed event.
                    EventCard eventCard2 = new EventCard(eventCard.id, eventCard.title, eventCard.kind, eventCard.coverUrl, eventCard.startAt, eventCard.endAt, eventCard.locationType, eventCard.location, eventCard.locationObject, eventCard.room, eventDetailed.subscriptionStatus, eventCard.organizer, eventCard.isPrivate, eventCard.interestedStudentsValue, eventCard.registrationDeadline, eventDetailed.registrationFull, eventDetailed.registrationStatus, eventCard.isOngoing, eventDetailed.waitingListEnabled);
                    Object result;
                    try {
                        // Removing and then inserting at the old index keeps the card's position.
                        // A card at index 2 of [header, A, B] is replaced at index 2.
                        int indexOf = viewModel.items.indexOf(eventCardItem);
                        List updatedItems = CollectionExtensions.toMutableList(viewModel.items);
                        ArrayList updatedList = (ArrayList) updatedItems;
                        updatedList.remove(eventCardItem);
                        updatedList.add(indexOf, EventItemMapper.toListItem(eventCard2, eventCardItem.displayType));
                        // items is assigned before the state update, so the published list and
                        // items stay the same list.
                        viewModel.items = updatedItems;
                        viewModel.itemsState.update(updatedItems);
                        result = UnitValue.INSTANCE;
                    } catch (Throwable th) {
                        result = Failures.create(th);
                    }
                    // Failures while rebuilding the list are logged, not rethrown.
                    Throwable b2 = Outcome.exceptionOf(result);
                    if (b2 != null) {
                        Logger.error(b2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
