/*
 * Confirms the grade chosen on the rate-app slider. The grade is recorded through both the
 * analytics and tracking channels. Grades 0 to 2 open the mail feedback dialog. Grades 3 and 4
 * request the Play in-app review. For either group the rate dialog is then dismissed. Every
 * confirmed grade sets the FEEDBACK_ANSWERED preference.
 */
package app.rank.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.TrackEvent;
import app.analytics3.BaseEvent;
import app.legal.ContentEventsKt;
import kotlin.jvm.internal.Intrinsics;
import rating.RankAppBinding;

import com.google.android.material.slider.Slider;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * The rate-app dialog's kind 13 of app.click.ClickHandler, moved beside it: the grade confirmed.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch; only 13 has one.
     */
    public final int kind;
    /**
     * The rate dialog's view binding, used to read the slider.
     */
    public final Object target;
    /**
     * The rate dialog itself, for tracking, dismissal and its fragment manager.
     */
    public final Object payload;

    public ClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13:
                RankAppBinding rankAppBinding = (RankAppBinding) target;
                RankAppDialog rankAppDialog = (RankAppDialog) payload;
                RankAppDialog.Companion companion6 = RankAppDialog.Companion;
                Intrinsics.checkNotNullParameter(rankAppBinding, "$this_with");
                Intrinsics.checkNotNullParameter(rankAppDialog, "this$0");
                // The cast truncates the slider's float, so 3.7 becomes 3.
                int value = (int) ((Slider) rankAppBinding.slider).getValue();
                rankAppDialog.getAnalytics().track(new BaseEvent.SatisfactionGradePopupClick(Integer.valueOf(value)));
                rankAppDialog.getTracking().trackEvent(ContentEventsKt.satisfactionGradeClickEvent(TrackEvent.Companion, value));
                // Values 0, 1 and 2 take the else branch. Values 3 and 4 take the review path. Any
                // other value, such as 5, runs neither branch and leaves the dialog open.
                if (value != 0 && value != 1 && value != 2) {
                    if (value == 3 || value == 4) {
                        Context context = rankAppDialog.requireActivity();
                        Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                        // The in-app review flow of the Play review library, started on the application's context.
                        Context applicationContext = context.getApplicationContext();
                        // Falls back to the activity when no application context is returned.
                        Context reviewContext = applicationContext == null ? context : applicationContext;
                        ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
                        // The request is asynchronous. The review opens only if it succeeded; a
                        // failed request is dropped without a message.
                        reviewManager.requestReviewFlow().addOnCompleteListener(request -> {
                            if (request.isSuccessful()) {
                                // launchReviewFlow needs an Activity; context came from
                                // requireActivity(), so the cast holds.
                                reviewManager.launchReviewFlow((Activity) context, request.getResult());
                            }
                        });
                        // The dismissal runs right away, without waiting for the review request to
                        // finish.
                        rankAppDialog.dismiss();
                    }
                } else {
                    // The low-grade path asks for written feedback, shown with the parent's
                    // fragment manager so it outlives the dismissed rate dialog.
                    new MailFeedbackDialog().show(rankAppDialog.getParentFragmentManager(), "MailFeedbackDialogFragment");
                    rankAppDialog.dismiss();
                }
                // This runs after either branch and also for grades outside 0 to 4; apply() writes
                // in the background.
                SharedPrefsStore.INSTANCE.getPrefs().edit().putBoolean("FEEDBACK_ANSWERED", true).apply();
                return;
        }
    }
}
