/*
 * Handles clicks for two dialogs, chosen by kind. Kind 19 closes the enhanced account bottom
 * sheet. Kind 20 records the mail feedback click in both trackers, opens a feedback e-mail with
 * the title string through the activity, and then dismisses the mail feedback dialog. Any other
 * kind does nothing. The target must be the host that matches the kind, or the cast throws
 * ClassCastException.
 */
package app.rank.ui;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.analytics.TrackEvent;
import app.analytics3.BaseEvent;
import app.analytics4.AnalyticsTracker;
import ui.UiUtilsKt;

import com.zenterel.zenterel.R;

/**
 * The mail feedback dialog's case 20 of app.events.list.DispatchingClickListener, moved beside it: write to us; and the
 * enhanced account sheet's case 19, its close button.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. It is set once at construction.
     */
    public final int kind;
    /**
     * The host the click acts on, cast for each kind: an EnhancedAccountBottomSheet for 19 and a
     * MailFeedbackDialog for 20.
     */
    public final Object target;

    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 19:
                BottomSheetDialogFragment host19 = (EnhancedAccountBottomSheet) target;
                EnhancedAccountBottomSheet.Companion companion19 = EnhancedAccountBottomSheet.Companion;
                // Throws when the target is null, before dismiss is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host19, "this$0");
                host19.dismiss();
                return;
            case 20:
                MailFeedbackDialog host20 = (MailFeedbackDialog) target;
                MailFeedbackDialog.Companion companion20 = MailFeedbackDialog.Companion;
                // Both trackers record the click before the activity call and dismiss().
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host20, "this$0");
                host20.getAnalytics().track(BaseEvent.PopupMailFeedbackClick.INSTANCE);
                AnalyticsTracker tracking20 = host20.getTracking();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(TrackEvent.Companion, "<this>");
                // Uses the source low_satisfaction_popup, the same one passed to sendFeedbackEmail
                // below, so the tracked click and the mail carry the same origin.
                tracking20.trackEvent(new TrackEvent("mobile_popup_email_feedback_click", "low_satisfaction_popup", "mobile", null));
                // requireActivity throws when the dialog is detached, so this branch expects a
                // dialog that is still shown.
                FragmentActivity activity20 = host20.requireActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity20, "requireActivity()");
                String string20 = host20.getString(R.string.mail_feedback_mail_title);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string20, "getString(R.string.mail_feedback_mail_title)");
                UiUtilsKt.sendFeedbackEmail(activity20, string20, "low_satisfaction_popup");
                host20.dismiss();
                return;
        }
    }
}
