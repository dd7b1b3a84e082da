/*
 * Receives the event detail's change result for the event list when type is 0 and patches the
 * matching card in place. The EventDetailed under "eventChanged" is matched by id against the view
 * model's EventCardItem entries. The first match is rebuilt with the new registration and
 * subscription fields and put back at its old index. The new list is then stored and pushed to the
 * events LiveData. A missing result or no match leaves the list untouched.
 */
package com.zenterel.events.list;

import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import app.event.EventCard;
import app.event.EventDetailed;
import app.mapping.EventMappingKt;
import kotlin.jvm.internal.Intrinsics;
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
public final class CallbackDispatcher implements FragmentResultListener {
    // Selects which of the bundled result handlers runs
    public final int type;
    /**
     * Must be an EventListFragment when type is 0.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        switch (this.type) {
            case 0:
                EventListFragment eventListFragment = (EventListFragment) this.target;
                EventListFragment.Companion companion = EventListFragment.Companion;
                Intrinsics.checkNotNullParameter(eventListFragment, "this$0");
                Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
                // A result without this key, or with a null parcelable, ends here with no change.
                EventDetailed eventDetailed = (EventDetailed) bundle.getParcelable("eventChanged");
                if (eventDetailed == null) {
                    return;
                }
                EventListViewModel viewModel = eventListFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                // Only EventCardItem entries are candidates; items of any other type are skipped.
                ArrayList cardItems = new ArrayList();
                for (Object item : viewModel.getItems()) {
                    if (item instanceof EventCardItem) {
                        cardItems.add(item);
                    }
                }
                EventCardItem eventCardItem = null;
                for (Object item : cardItems) {
                    if (Intrinsics.areEqual(((EventCardItem) item).getId(), eventDetailed.getId())) {
                        eventCardItem = (EventCardItem) item;
                        break;
                    }
                }
                if (eventCardItem != null) {
                    EventCard eventCard = eventCardItem.getEventCard();
                    // Every field is copied from the old card except subscription status,
                    // registration full, registration status and waiting list enabled, which come
                    // from the detailed event.
                    EventCard eventCard2 = new EventCard(eventCard.getId(), eventCard.getTitle(), eventCard.getKind(), eventCard.getCoverUrl(), eventCard.getStartAt(), eventCard.getEndAt(), eventCard.getLocationType(), eventCard.getLocation(), eventCard.getLocationObject(), eventCard.getRoom(), eventDetailed.getSubscriptionStatus(), eventCard.getOrganizer(), eventCard.getPrivate(), eventCard.getInterestedStudentsValue(), eventCard.getRegistrationDeadline(), eventDetailed.getRegistrationFull(), eventDetailed.getRegistrationStatus(), eventCard.isOngoing(), eventDetailed.getWaitingListEnabled());
                    try {
                        // Example: items [X, A, B] with B matching give index 2. Removing B leaves
                        // [X, A], and inserting the rebuilt card at 2 gives [X, A, B'], so row
                        // order is kept.
                        int indexOf = viewModel.getItems().indexOf(eventCardItem);
                        // setItems receives a new list object rather than the old list being
                        // edited.
                        List updatedItems = new ArrayList(viewModel.getItems());
                        ArrayList updatedList = (ArrayList) updatedItems;
                        updatedList.remove(eventCardItem);
                        updatedList.add(indexOf, EventMappingKt.toSchoolViewModel(eventCard2, eventCardItem.getSchool()));
                        viewModel.setItems(updatedItems);
                        viewModel.getEventsData().setValue(updatedItems);
                    } catch (Throwable th) {
                        Logger.error(th);
                    }
                    return;
                }
                return;
        }
    }
}
