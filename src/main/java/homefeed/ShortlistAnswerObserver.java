/*
 * Turns a one-time shortlist lookup result into navigation on the Jobs tab. A success opens the
 * job detail graph for the shortlisted ad, carrying the answer status held in the payload and the
 * feed's school logo. A failure shows the fragment's stored deep link in a web view sheet. Only
 * kind 0 does anything, and the value is read by consume(), so a null from it leaves the screen as
 * it is.
 */
package homefeed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.home.HomeFragmentDirections;
import app.jobs.ShortlistDetailed;
import app.ui.WebViewBottomSheet;
import app.util.AppHelpers;

import com.zenterel.core.entities.job.DetailedAdViewData;
import com.zenterel.core.entities.job.JobStatus;
import com.zenterel.home.HomeFragment;

import screens.ScreenNavigator;

/**
 * The Jobs tab's (HomeFragment) shortlist opened from the feed or its answer link, by kind: 0 opens it in the job
 * detail with the link's answer (the payload); the case of app.home.FragmentObserver (out of the build), mended.
 */
public final class ShortlistAnswerObserver implements Observer {
    public final int kind;
    public final Fragment fragment;
    public final Object payload;

    public ShortlistAnswerObserver(Fragment fragment, Object payload, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any kind other than 0 falls through the switch, and the change is ignored.
        switch (this.kind) {
            case 0:
                // The three casts fix what kind 0 expects: a HomeFragment, an answer status as
                // payload and a OneTimeValue holding a Result; any other type throws
                // ClassCastException here.
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                com.zenterel.core.entities.job.DetailedAdViewData.ShortlistAnswerStatus shortlistAnswerStatus = (DetailedAdViewData.ShortlistAnswerStatus) this.payload;
                OneTimeValue oneTimeValue = (OneTimeValue) obj;
                HomeFragment.Companion companion = HomeFragment.Companion;
                // consume() hands out the wrapped Result; when it returns null, neither branch
                // below runs.
                Result result = (Result) oneTimeValue.consume();
                if (result != null) {
                    if (result instanceof Result.Success) {
                        Result.Success success = (Result.Success) result;
                        // Navigation runs through the ScreenNavigator that AppHelpers returns for
                        // this fragment, not through a NavController.
                        ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(homeFragment);
                        // Builds the shortlist's view data from the shortlisted ad, with an unspecified status
                        ShortlistDetailed shortlist = (ShortlistDetailed) success.getData();
                        DetailedAdViewData.DetailedShortlistViewData shortlistData = new DetailedAdViewData.DetailedShortlistViewData(shortlist.getCompanyId(), shortlist.getCompanyName(),
                                shortlist.getContractType(), shortlist.getRemoteType(), shortlist.getFirstActivatedAt(), shortlist.getLocationInfo(), shortlist.getStartDate(),
                                shortlist.getTitle(), shortlist.getId(), shortlist.getPositionCategory(), shortlist.getCompanyUrl(), shortlist.getCompanyBusinessType(),
                                shortlist.getCompanyLogo(), shortlist.getWorkExperience(), JobStatus.STATUS_UNSPECIFIED, shortlist.getStatusUpdateTime(), shortlist.getApplicationDeadline());
                        String schoolLogoUrl = homeFragment.getFeedViewModel().getSchoolLogoUrl();
                        // The directions carry the built view data, the payload's answer status,
                        // the logo URL and the literal "feedbox"; the tooltip is dismissed only
                        // after the navigation call.
                        sharedViewModel.navigateWithDirections(new HomeFragmentDirections.ActionHomeFragmentToJobDetailNavGraph(shortlistData, shortlistAnswerStatus, schoolLogoUrl, "feedbox"));
                        homeFragment.dismissTooltip();
                    }
                    if (result instanceof Result.Failure) {
                        // On failure the fragment's deep link is read at this moment; when it is
                        // null, the failure shows nothing.
                        String deeplinkUrl = homeFragment.deeplinkUrl;
                        if (deeplinkUrl != null) {
                            FragmentActivity requireActivity = homeFragment.requireActivity();
                            new WebViewBottomSheet(requireActivity, deeplinkUrl).show();
                        }
                    }
                }
                return;
        }
    }
}
