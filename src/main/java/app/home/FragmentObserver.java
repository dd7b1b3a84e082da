/*
 * One observer class does one of two jobs, chosen by kind. Kind 0 handles a one-time result for a
 * HomeFragment: on success it turns the shortlisted ad into job data and navigates to a shortlist
 * event, and on failure it opens the fragment's deeplink in a web view bottom sheet. Any other
 * kind shows a number in an edit-profile form's count view. Both fragment and payload are cast
 * according to kind, so the caller must pair them correctly.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.jobs.ShortlistDetailed;
import screens.ScreenNavigator;
import of.ProfileFormBinding;
import app.ui.WebViewBottomSheet;
import app.util.AppHelpers;

import com.zenterel.core.entities.job.DetailedAdViewData;
import com.zenterel.core.entities.job.JobStatus;
import com.zenterel.home.HomeFragment;
import com.zenterel.profile.editing.EditProfileFragment;

public final class FragmentObserver implements Observer {
    public final int kind;
    public final Fragment fragment;
    public final Object payload;

    /**
     * For kind 0, fragment must be a HomeFragment and payload a ShortlistAnswerStatus. Otherwise
     * they must be an EditProfileFragment and a ProfileFormBinding, or onChanged throws
     * ClassCastException.
     */
    public FragmentObserver( Fragment fragment, Object payload, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged( Object obj) {
        switch (this.kind) {
            case 0:
                HomeFragment homeFragment = (HomeFragment) this.fragment;
                com.zenterel.core.entities.job.DetailedAdViewData.ShortlistAnswerStatus shortlistAnswerStatus = (DetailedAdViewData.ShortlistAnswerStatus) this.payload;
                OneTimeValue oneTimeValue = (OneTimeValue) obj;
                HomeFragment.Companion companion = HomeFragment.Companion;
                // The value is consumed through the wrapper, and a null result makes this emission
                // do nothing.
                Result result = (Result) oneTimeValue.consume();
                if (result != null) {
                    if (result instanceof Result.Success) {
                        Result.Success success = (Result.Success) result;
                        ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(homeFragment);
                        // Builds the ad view data from the shortlisted ad, with an unspecified status
                        ShortlistDetailed shortlist = (ShortlistDetailed) success.data;
                        String title = shortlist.title;
                        String companyName = shortlist.companyName;
                        String companyLogoUrl = shortlist.companyLogoUrl;
                        String location = shortlist.location;
                        String contractType = shortlist.contractType;
                        String contractDuration = shortlist.contractDuration;
                        String startDate = shortlist.startDate;
                        String publishedAt = shortlist.publishedAt;
                        String description = shortlist.description;
                        String companyDescription = shortlist.companyDescription;
                        String applyUrl = shortlist.applyUrl;
                        String coverImageUrl = shortlist.coverImageUrl;
                        String studyLevel = shortlist.studyLevel;
                        String url = shortlist.url;
                        // The status is fixed here and is not read from the shortlist.
                        JobStatus status = JobStatus.STATUS_UNSPECIFIED;
                        String id = shortlist.id;
                        String slug = shortlist.slug;
                        // The arguments are positional: id first, then status after studyLevel,
                        // and slug and url last. Keep them in step with the JobData constructor.
                        DetailedAdViewData.JobData jobData = new DetailedAdViewData.JobData(id, title, companyName, companyLogoUrl, location, contractType, contractDuration, startDate, publishedAt, description,
                                companyDescription, applyUrl, coverImageUrl, studyLevel, status, slug, url);
                        String schoolLogoUrl = homeFragment.getFeedViewModel().getSchoolLogoUrl();
                        // The school logo comes from the feed view model at the moment of
                        // navigation, and the literal "feedbox" is the fourth event argument.
                        sharedViewModel.navigateWithDirections(new AdTracking.ShortlistEvent(jobData, shortlistAnswerStatus, schoolLogoUrl, "feedbox"));
                        // The tooltip is dismissed only after navigation has been requested.
                        homeFragment.dismissTooltip();
                    }
                    // This is a separate check rather than an else, and a Result that is neither
                    // Success nor Failure triggers nothing.
                    if (result instanceof Result.Failure) {
                        String deeplinkUrl = homeFragment.deeplinkUrl;
                        // Without a deeplink URL, a failure is ignored silently.
                        if (deeplinkUrl != null) {
                            FragmentActivity requireActivity = homeFragment.requireActivity();
                            new WebViewBottomSheet(requireActivity, deeplinkUrl).show();
                        }
                    }
                }
                return;
            default:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.fragment;
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) this.payload;
                Integer num = (Integer) obj;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                // A positive count is shown as digits, so 3 shows "3". Zero or a negative count
                // empties the text instead.
                if (num.intValue() > 0) {
                    profileFormBinding.countView.setText(String.valueOf(num.intValue()));
                    return;
                } else {
                    profileFormBinding.countView.setText("");
                    return;
                }
        }
    }
}
