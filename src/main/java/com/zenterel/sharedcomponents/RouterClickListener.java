/*
 * For kind 17, a click on the close button of AcceptNotificationsFragment records the choice as
 * value 3 in both analytics and tracking. It then sets DISPLAYED_NOTIFICATION_PERMISSION in shared
 * preferences and dismisses the fragment. Value 3 sits beside the 1 (granted) and 2 (declined)
 * that CallbackAdapter sends for the permission answer.
 */
package com.zenterel.sharedcomponents;

import android.view.View;

import app.analytics.ChoiceEventKt;
import app.analytics.TrackEvent;
import app.analytics3.BaseEvent;
import app.deeplink2.SharedPrefsStore;
import kotlin.jvm.internal.Intrinsics;

/**
 * AcceptNotificationsFragment's close button: case 17 of app.observers.RouterClickListener, moved beside it.
 */
public final class RouterClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public RouterClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 17: {
                AcceptNotificationsFragment fragment = (AcceptNotificationsFragment) target;
                AcceptNotificationsFragment.Companion companion5 = AcceptNotificationsFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getAnalyticsViewModel().track(new BaseEvent.NotificationApproval(3));
                fragment.getTrackingViewModel().trackEvent(ChoiceEventKt.choiceEvent(TrackEvent.Companion, 3, "notification_aproval"));
                // This key differs from the HAS_DECLINED_NOTIFICATION key that a refused
                // permission sets, so closing the prompt and refusing the permission are stored
                // separately.
                SharedPrefsStore.INSTANCE.getPrefs().edit().putBoolean("DISPLAYED_NOTIFICATION_PERMISSION", true).apply();
                fragment.dismiss();
                break;
            }
        }
    }
}
