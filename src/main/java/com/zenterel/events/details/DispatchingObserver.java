/*
 * Reacts to a loaded event on the event detail screen. It shows the share button only when the
 * event has a share URL, and it wires the share and action buttons to listeners that carry the
 * event. The kind chosen at construction picks the branch; kind 0 is the only one, and any other
 * kind does nothing.
 */
package com.zenterel.events.details;

import android.view.View;

import androidx.lifecycle.Observer;

import extensions.StringsKt;

import bindings.EventDetailBinding;


import app.event.EventDetailed;

import kotlin.jvm.internal.Intrinsics;

import sharing.EventShareUtils;

/**
 * The event detail's branch of app.observers.DispatchingObserver, moved beside its screen: kind 0
 * with the EventDetailFragment.
 */
public final class DispatchingObserver implements Observer {
    public final Object target;
    public final int kind;
    public DispatchingObserver(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void onChanged(Object obj) {
        switch (kind) {
            case 0: {
                EventDetailFragment fragment = (EventDetailFragment) target;
                EventDetailed event = (EventDetailed) obj;
                EventDetailFragment.Companion companion = EventDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(event, "event");
                // checkNotNull throws when the fragment's views are gone, so this observer must
                // only be delivered while they exist.
                EventDetailBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                View shareView = binding.shareView;
                String shareUrl = EventShareUtils.getShareUrl(event);
                Intrinsics.checkNotNullExpressionValue(shareView, "");
                // Visibility 0 is VISIBLE and 8 is GONE, so an empty or null share URL hides the
                // button.
                shareView.setVisibility(StringsKt.isNotNullOrEmpty(shareUrl) ? 0 : 8);
                shareView.setOnClickListener((new ActionClickListener(fragment, event, shareUrl, 0)));
                EventDetailBinding actionBinding = fragment.binding;
                Intrinsics.checkNotNull(actionBinding);
                actionBinding.actionButton.setVisibility(View.VISIBLE);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.actionButton.setOnClickListener((new MultiClickListener(fragment, event, 0)));
                break;
            }
        }
    }
}
