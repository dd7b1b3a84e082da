/*
 * One observer class serves a HomeFragment in two modes, chosen by kind. Kind 0 consumes a
 * one-time detailed job ad result and, on success, navigates to the job detail screen. Any other
 * kind handles a profile result: it refreshes criteria, decides whether the profile counts as
 * complete, hands the school to the job adapter, may send a shortlistable event, and may load the
 * school logo as the avatar. The options menu is invalidated after every profile emission,
 * whatever the result.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.jobs.JobAdDetailed;
import screens.ScreenNavigator;
import app.profile.Profile;
import app.rank.ui.SharedPrefsStore;
import app.util.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zenterel.core.entities.job.DetailedAdViewData;
import com.zenterel.home.HomeFragment;

public final class HomeObserver implements Observer {
    public final int kind;
    public final HomeFragment homeFragment;

    public HomeObserver(HomeFragment homeFragment, int i) {
        this.kind = i;
        this.homeFragment = homeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = this.homeFragment;
                OneTimeValue oneTimeValue = (OneTimeValue) obj;
                HomeFragment.Companion companion = HomeFragment.Companion;
                Result result = (Result) oneTimeValue.consume();
                // A failure or an already-consumed value does nothing.
                if (result != null && (result instanceof Result.Success)) {
                    Result.Success success = (Result.Success) result;
                    // The tooltip is dismissed both before and after navigating.
                    homeFragment.dismissTooltip();
                    ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(homeFragment);
                    sharedViewModel.navigateWithDirections(HomeFragmentDirections.Companion.actionToJobDetail(DetailedAdViewData.Companion.toJobOfferFromDetail((JobAdDetailed) success.getData()), homeFragment.getFeedViewModel().getSchoolLogoUrl()));
                    homeFragment.dismissTooltip();
                    return;
                }
                return;
            default:
                HomeFragment homeFragment2 = this.homeFragment;
                // This mode receives a plain Result, so every emission is handled rather than only
                // the first.
                Result result2 = (Result) obj;
                HomeFragment.Companion companion4 = HomeFragment.Companion;
                if (result2 instanceof Result.Success) {
                    Result.Success success2 = (Result.Success) result2;
                    homeFragment2.getCriteriaViewModel().refresh();
                    boolean profileComplete = false;
                    // The profile counts as complete if it has at least one experience.
                    if (((Profile) success2.getData()) != null && !((Profile) success2.getData()).getExperiences().isEmpty()) {
                        profileComplete = true;
                    }
                    if (!profileComplete) {
                        HomeFragmentArgs deeplinkParams = homeFragment2.getDeeplinkParams();
                        // Otherwise the deeplink's hasExp decides. parseBoolean ignores case, so
                        // "TRUE" gives true, while null or missing arguments give false.
                        profileComplete = Boolean.parseBoolean(deeplinkParams != null ? deeplinkParams.hasExp : null);
                    }
                    homeFragment2.profileComplete = profileComplete;
                    // The feed's cards made from now on name the school of a private offer
                    if (homeFragment2.jobAdapter != null) {
                        homeFragment2.jobAdapter.setSchool(((Profile) success2.getData()).getSchool());
                    }
                    HomeFragmentArgs deeplinkParams2 = homeFragment2.getDeeplinkParams();
                    // Because && short-circuits, the preference flag is taken only when
                    // becameShortlistable parses as true.
                    if (Boolean.parseBoolean(deeplinkParams2 != null ? deeplinkParams2.becameShortlistable : null) && SharedPrefsStore.INSTANCE.takeShortlistableViewFlag()) {
                        homeFragment2.sendShortlistableEvent();
                    }
                    String logoUrl = ((Profile) success2.getData()).getSchool().getLogoUrl();
                    HomeViewModel feedViewModel = homeFragment2.getFeedViewModel();
                    Profile profile = (Profile) success2.getData();
                    // The school logo stands in for a missing avatar
                    boolean useSchoolLogo = false;
                    // The logo is loaded only when no avatar exists and the school has CC or is
                    // SSO.
                    if (feedViewModel.getProfileAvatar() == null && (profile.getSchool().getHasCC() || profile.getSchool().isSSO())) {
                        useSchoolLogo = true;
                    }
                    if (useSchoolLogo) {
                        Context requireContext = homeFragment2.requireContext();
                        // 32dp in pixels
                        int densityDpi = (int) ((requireContext.getResources().getDisplayMetrics().densityDpi / 160.0f) * 32.0f);
                        RequestBuilder<Bitmap> request = Glide.with(homeFragment2.requireContext()).asBitmap().load(logoUrl);
                        // LogoTarget receives the pixel size and the fragment, and the bitmap load
                        // completes asynchronously.
                        request.into(new LogoTarget(densityDpi, homeFragment2));
                    }
                }
                // This runs for failures too, not only after success.
                homeFragment2.requireActivity().invalidateOptionsMenu();
                return;
        }
    }
}
