/*
 * Lays out the event detail screen from a list of screen items. The first register footer item, if
 * any, is drawn as buttons in the footer, and the other items go to the fragment's list adapter.
 * Kind 0, chosen at construction, is the only branch; other kinds ignore the value. The footer is
 * cleared and rebuilt on each change, so repeated updates never stack buttons.
 */
package com.zenterel.events.details;

import app.observers.EventAdClickHandler;
import app.observers.ScreenItem;

import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import app.event.ContactMethod;
import app.event.details.ButtonsViewHolder;
import bindings.EventDetailBinding;
import app.ui.binding2.FooterButtonsBinding;

import com.google.android.material.button.MaterialButton;
import com.zenterel.zenterel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The event detail's branch of app.observers.DispatchingObserver2, moved beside its screen: kind 0
 * with the EventDetailFragment.
 */
public final class DispatchingObserver2 implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object value) {
        int currentKind = this.kind;
        // Starts as GONE (8) and becomes VISIBLE (0) only when a register footer item was found.
        int gone = 8;
        int one = 1;
        switch (currentKind) {
            case 0: {
                EventDetailFragment fragment = (EventDetailFragment) target;
                Iterable list = (List) value;

                EventDetailFragment.Companion companion = EventDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(list, "list");

                ScreenItem.RegisterFooterItem registerFooterItem = null;
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                // Splits the items: register footer items go into arrayList, and all others go
                // into arrayList2 in their order. A list with two footer items shows only the
                // first, and the second reaches neither the footer nor the adapter.
                for (Object object : list) {
                    if (((ScreenItem) object) instanceof ScreenItem.RegisterFooterItem) {
                        arrayList.add(object);
                    } else {
                        arrayList2.add(object);
                    }
                }
                Object object = CollectionsKt.firstOrNull(arrayList);
                if (object instanceof ScreenItem.RegisterFooterItem) {
                    registerFooterItem = (ScreenItem.RegisterFooterItem) object;
                }
                EventDetailBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                LinearLayoutCompat footerContainer = binding.footerContainer;
                Intrinsics.checkNotNullExpressionValue(footerContainer, "binding.footerContainer");

                if ((registerFooterItem == null ? 0 : one) != 0) {
                    gone = 0;
                }
                footerContainer.setVisibility(gone);
                // Views from the previous change are removed first, so an update without a footer
                // item leaves the container hidden and empty.
                footerContainer.removeAllViews();

                if (registerFooterItem != null) {
                    FooterButtonsBinding footerButtonsBinding = FooterButtonsBinding.inflate(LayoutInflater.from(fragment.requireContext()), footerContainer);
                    ButtonsViewHolder registerButtonViewHolder = new ButtonsViewHolder(footerButtonsBinding, new EventAdClickHandler(fragment, registerFooterItem));
                    // For external-website registrations, the secondary button gets the open icon
                    // tinted white before the buttons are bound.
                    if (registerFooterItem.getSubscriptionStatus() == ContactMethod.EXTERNAL_WEBSITE) {
                        MaterialButton materialButton = footerButtonsBinding.secondaryButton;
                        materialButton.setIconResource(R.drawable.ic_open_green);
                        materialButton.setIconTintResource(R.color.white_permanent);
                    }
                    registerButtonViewHolder.bindButtons(registerFooterItem);
                    footerContainer.addView(footerButtonsBinding.root);
                }

                // A null adapter skips the list update, but the footer is still drawn.
                ListAdapter eventsAdapter = fragment.adapter;
                if (eventsAdapter != null) {
                    eventsAdapter.submitList(arrayList2);
                }
                return;
            }
        }
    }

    public DispatchingObserver2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
