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

/**
 * One observer type serves two fragments. Kind 0 handles a shortlisted ad on HomeFragment, and its
 * payload is the answer status. Any other kind updates the counter on EditProfileFragment, and its
 * payload is the form binding. Fragment and payload must match the kind or the casts fail.
 */
public final class FragmentObserver implements Observer {
    public final int kind;
    public final Fragment fragment;
    public final Object payload;

    public FragmentObserver( Fragment fragment, Object payload, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged( Object obj) {
        switch (this.kind) {
            default:
                EditProfileFragment editProfileFragment = (EditProfileFragment) this.fragment;
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) this.payload;
                Integer num = (Integer) obj;
                EditProfileFragment.Companion companion2 = EditProfileFragment.Companion;
                // Counts of zero or below blank the view instead of showing "0"; a null value
                // fails on unboxing.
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
