/*
 * Acts on a one-time result of resolving a link on the Jobs tab, sent as a OneTimeValue of Result.
 * An empty result puts a tooltip over the home container and keeps it on the fragment. A URL
 * parsing error opens that URL in the external browser, and a technical error only removes the
 * tooltip. A success opens the job detail for the fetched ad with the feed's school id. Only kind
 * 2 is handled; any other kind leaves the change ignored.
 */
package listeners;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.api.OneTimeValue;
import app.api.Result;
import app.deeplink2.DeepLinkResolver;
import app.errors2.ParsingUrlError;
import app.errors2.TechnicalError;
import app.home.HomeFragmentDirections;
import app.jobs.JobAdDetailed;

import com.zenterel.core.entities.job.DetailedAdViewData;
import com.zenterel.home.HomeFragment;
import com.zenterel.zenterel.databinding.FragmentHomeBinding;

import kotlin.jvm.internal.Intrinsics;

import ui.Tooltip;

/**
 * The Jobs tab's (HomeFragment) job opened from a link, by kind: 2, the job of a www link, or the link itself in
 * the browser when it names no job; the case of app.observers.FragmentObserver2 (out of the build), mended.
 */
public final class DetailObserver implements Observer {
    public final Object target;
    public final int kind;

    public DetailObserver(Object owner, int kind) {
        this.target = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        // Kinds other than 2 return without calling consume(), so the value is left untouched.
        switch (kind) {
            case 2:
                Object homeFragment = this.target;
                OneTimeValue homeEvent = (OneTimeValue) o;
                HomeFragment.Companion homeCompanion = HomeFragment.Companion;
                // These Intrinsics checks throw NullPointerException on a null owner, context or
                // binding, and requireContext() throws when the fragment is detached, so the
                // observer must only fire while the fragment is attached and its binding is set.
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                Result result = (Result) homeEvent.consume();
                if (result != null) {
                    // The first matching type wins, in the order written; a result matching none
                    // of them has no effect.
                    if (result instanceof Result.Empty) {
                        Context homeContext = ((HomeFragment) homeFragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(homeContext, "requireContext()");
                        Tooltip tooltip = new Tooltip(homeContext);
                        FragmentHomeBinding homeBinding = ((HomeFragment) homeFragment).binding;
                        Intrinsics.checkNotNull(homeBinding);
                        ConstraintLayout constraintLayout = homeBinding.fgHomeClContainer;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.fgHomeClContainer");
                        tooltip.attachTo(constraintLayout);
                        tooltip.setVisibility(View.VISIBLE);
                        ((HomeFragment) homeFragment).tooltip = tooltip;
                    } else if (result instanceof ParsingUrlError) {
                        ((HomeFragment) homeFragment).dismissTooltip();
                        // A link that could not be parsed is not dropped: after the tooltip is
                        // cleared, its URL goes to the device browser through DeepLinkResolver.
                        DeepLinkResolver deepLinkResolver = DeepLinkResolver.INSTANCE;
                        String url = ((ParsingUrlError) result).getUrl();
                        Context browserContext = ((HomeFragment) homeFragment).requireContext();
                        Intrinsics.checkNotNullExpressionValue(browserContext, "requireContext()");
                        deepLinkResolver.openInExternalBrowser(url, browserContext);
                    } else if (result instanceof TechnicalError) {
                        ((HomeFragment) homeFragment).dismissTooltip();
                    } else if (result instanceof Result.Success) {
                        ((HomeFragment) homeFragment).dismissTooltip();
                        NavController navController = NavHostFragment.findNavController((HomeFragment) homeFragment);
                        HomeFragmentDirections.Companion directionsCompanion = HomeFragmentDirections.Companion;
                        DetailedAdViewData.Companion adViewDataCompanion = DetailedAdViewData.Companion;
                        // The fetched JobAdDetailed is turned into the detail screen's view data
                        // and sent with the feed view model's school id; the tooltip is cleared
                        // both before and after this call.
                        navController.navigate(directionsCompanion.actionToJobDetail(adViewDataCompanion.toJobOfferFromDetail((JobAdDetailed) ((Result.Success) result).getData()), ((HomeFragment) homeFragment).getFeedViewModel().getSchoolUuid()));
                        ((HomeFragment) homeFragment).dismissTooltip();
                    }
                }
                return;
        }
    }
}
