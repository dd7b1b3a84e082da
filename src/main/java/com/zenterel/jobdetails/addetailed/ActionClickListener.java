/*
 * Handles the job ad's share button. It first records the share with two analytics trackers, then
 * opens sharing for the ad's link and title. The constructor sets kind to 1, the one case onClick
 * handles, and stores the fragment, link and title untyped. Tracking depends on the view model
 * building an analytics context; without one, the share still goes ahead untracked.
 */
package com.zenterel.jobdetails.addetailed;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;
import app.analytics3.AnalyticsEvent;
import app.analytics4.AnalyticsTracker;
import app.api.ShareProvider;
import app.applicationtype.TrackRecoInfo;
import app.detail.JobDetailViewModel;
import app.jobtracking.FeedTrackingKt;

/**
 * The job detail's branch of app.observers.ActionClickListener, moved beside its screen: kind 1, the job ad's
 * share button.
 */
public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object host;
    public final Object link;
    public final Object extra;

    public ActionClickListener(DetailedAdItemFragment host, String link, String extra) {
        // This is the only constructor, so kind is always 1 and every click takes the share
        // branch.
        this.kind = 1;
        this.host = host;
        this.link = link;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 1: {
                DetailedAdItemFragment fragment2 = (DetailedAdItemFragment) host;
                String link2 = (String) link;
                String title = (String) extra;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(link2, "$jobOfferFormattedLink");
                Intrinsics.checkNotNullParameter(title, "$title");

                JobDetailViewModel viewModel2 = fragment2.getViewModel();
                TrackContentInfo contentInfo = viewModel2.buildAnalyticsContext();
                if (contentInfo != null) {
                    app.analytics2.AnalyticsTracker analytics = viewModel2.getAnalytics();
                    // The shared recommendation info is read separately for each tracker. It may
                    // be null, and the second tracker's payload merges it only when it is not
                    // null.
                    TrackRecoInfo recommendationInfo = FeedTrackingKt.getSharedLogger();
                    analytics.track(new AnalyticsEvent.JobShared(recommendationInfo, contentInfo));
                    AnalyticsTracker analyticsTracker = viewModel2.getTracking();
                    TrackRecoInfo sharedRecommendationInfo = FeedTrackingKt.getSharedLogger();
                    String sourceName = viewModel2.getSourceName();
                    // The payload is a new insertion-ordered map filled from the content info, so
                    // adding recommendation keys leaves toMap's own result untouched. A key
                    // present in both maps ends up with the recommendation's value.
                    Map<String, Object> mutableMapOf = new LinkedHashMap<>(contentInfo.toMap());
                    if (sharedRecommendationInfo != null) {
                        mutableMapOf.putAll(sharedRecommendationInfo.toMap());
                    }
                    analyticsTracker.trackEvent(new TrackEvent("job_ad_share", sourceName, "mobile", mutableMapOf));
                }

                // requireContext throws if the fragment is detached, and by then the tracking
                // above has already run.
                Context context2 = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                LifecycleCoroutineScope lifecycleScope2 = LifecycleOwnerKt.getLifecycleScope(fragment2);
                // The share provider gets the fragment's lifecycle scope, so any work it launches
                // there is cancelled when the fragment's lifecycle is destroyed.
                new ShareProvider(context2, lifecycleScope2).share(link2, title);
                break;
            }
        }
    }
}
