/*
 * Routes a view click to one of three actions, chosen by the integer kind fixed at construction,
 * and casts host, link and extra to the types that action expects. Kind 1 shares a job ad. It
 * first records a share event through two analytics paths, but only when the view model has
 * content info. It then hands the link and title to a ShareProvider built from the fragment's
 * context and lifecycle scope. Kind 2 and every other value pass the three captured values and the
 * clicked view to static handlers.
 */
package app.observers;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import collections.CollectionUtils;

import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment;

import common.CommonHelpers;

import app.event.EventDetailed;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.didomi.sdk.fe_2;
import io.didomi.sdk.ge_2;
import io.didomi.sdk.gg_2;
import io.didomi.sdk.i4_2;
import io.didomi.sdk.kg_2;
import io.didomi.sdk.lg_2;

import java.util.Map;
import java.util.Objects;

import app.detail.JobDetailViewModel;

import app.applicationtype.TrackRecoInfo;

import scopes.ScopeProvider;

import app.api.ShareProvider;

import trackers.AnalyticsTracker;

import app.analytics.TrackContentInfo;
import app.analytics.TrackEvent;

import trackinghelpers.TrackingHelpers;

import uianalytics.AnalyticsDispatcher;

import app.analytics3.AnalyticsEvent;
import app.analytics3.UiEvent;

/**
 * Shared click listener with three captured values; {@code kind} selects the action.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Read on every click: 1 and 2 have their own branches, and any other value falls to the
     * default branch.
     */
    public final int kind;
    public final Object host;
    public final Object link;
    public final Object extra;

    /**
     * Nothing here ties kind to the runtime types of the other arguments, so a mismatch only shows
     * up as a ClassCastException on the first click.
     */
    public ActionClickListener(Object host, Object extra, Object link, int kind) {
        this.kind = kind;
        this.host = host;
        this.extra = extra;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            case 1: {
                DetailedAdItemFragment fragment2 = (DetailedAdItemFragment) host;
                String link2 = (String) link;
                String title = (String) extra;
                DetailedAdItemFragment.Companion fragmentCompanion = DetailedAdItemFragment.Companion;
                // Each check throws a NullPointerException when the captured value is null, so a
                // missing fragment, link or title stops the click before any tracking or sharing.
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                Intrinsics.checkNotNullParameter(link2, "$jobOfferFormattedLink");
                Intrinsics.checkNotNullParameter(title, "$title");

                JobDetailViewModel viewModel2 = fragment2.getViewModel();
                TrackContentInfo contentInfo = viewModel2.getContentInfo();
                // Without content info nothing is tracked, but the share sheet below still opens.
                if (contentInfo != null) {
                    AnalyticsDispatcher analytics = viewModel2.analytics;
                    TrackRecoInfo recommendationInfo = TrackingHelpers.recommendationInfo;
                    analytics.track(new AnalyticsEvent.JobShared(recommendationInfo, contentInfo));
                    AnalyticsTracker analyticsTracker = viewModel2.tracking;
                    TrackEvent.Companion companion = TrackEvent.Companion;
                    TrackRecoInfo sharedRecommendationInfo = TrackingHelpers.recommendationInfo;
                    String sourceName = viewModel2.getSourceName();
                    Intrinsics.checkNotNullParameter(companion, "<this>");
                    // The event properties start as a mutable copy of the content info map.
                    // Recommendation entries are merged over them, so on a duplicate key the
                    // recommendation value wins.
                    Map mutableMapOf = CollectionUtils.toMutableMap(contentInfo.toMap());
                    if (sharedRecommendationInfo != null) {
                        mutableMapOf.putAll(sharedRecommendationInfo.toMap());
                    }
                    analyticsTracker.trackEvent(new TrackEvent("job_ad_share", sourceName, mutableMapOf, 4));
                }

                // requireContext throws if the fragment is no longer attached, so a click after
                // detach fails here, after tracking has already run.
                Context context2 = fragment2.requireContext();
                Intrinsics.checkNotNullExpressionValue(context2, "requireContext()");
                LifecycleCoroutineScope lifecycleScope2 = ScopeProvider.getLifecycleScopeOf(fragment2);
                new ShareProvider(context2, lifecycleScope2).share(link2, title);
                break;
            }
            case 2:
                ge_2.b((i4_2) host, (fe_2.j_2) extra, (Function1) link, view);
                break;
            // Any kind other than 1 or 2, including 0 or a negative value, lands here.
            default:
                kg_2.c((lg_2) host, (gg_2.a_2) extra, (kg_2) link, view);
        }
    }

    /**
     * Convenience constructor for the share case: it fixes kind at 1, so link and extra must be
     * the formatted job link and the title strings.
     */
    public ActionClickListener(DetailedAdItemFragment host, String link, String extra) {
        this.kind = 1;
        this.host = host;
        this.link = link;
        this.extra = extra;
    }
}
