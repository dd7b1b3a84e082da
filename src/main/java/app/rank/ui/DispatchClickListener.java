/*
 * Handles "not now" on the rate-app dialog. The dismissal is recorded with a null grade in both
 * the analytics and tracking channels, and the dialog closes. Unlike a confirmed grade, this
 * leaves the FEEDBACK_ANSWERED preference unset.
 */
package app.rank.ui;

import android.view.View;

import app.analytics.TrackEvent;
import app.analytics3.BaseEvent;
import app.legal.ContentEventsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * The rate-app dialog's kind 9 of app.ui.listeners.DispatchClickListener, moved beside it: "not now".
 */
public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(Object receiver, int kind) {
        this.kind = kind;
        this.target = receiver;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 9:
                RankAppDialog rankDialog = (RankAppDialog) this.target;
                Intrinsics.checkNotNullParameter(rankDialog, "this$0");
                // A null grade is what marks this event as a skip in both channels.
                rankDialog.getAnalytics().track(new BaseEvent.SatisfactionGradePopupClick(null));
                rankDialog.getTracking().trackEvent(ContentEventsKt.satisfactionGradeClickEvent(TrackEvent.Companion, null));
                rankDialog.dismiss();
                return;
        }
    }
}
