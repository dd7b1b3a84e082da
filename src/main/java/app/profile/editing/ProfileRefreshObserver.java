/*
 * Re-checks whether the edit-profile form can be submitted on each emission. Kind 0 observes a
 * city String and any other kind an AvailableStudyLevel. Both paths call updateCanSubmit on the
 * view model.
 */
package app.profile.editing;

import androidx.lifecycle.Observer;

import app.profile.AvailableStudyLevel;

import runtime.Intrinsics;

public final class ProfileRefreshObserver implements Observer {

    /**
     * 0 is for city changes and any other value for study-level changes. The kind only fixes the
     * cast applied to the emitted value.
     */
    public final int kind;

    public final EditProfileViewModel viewModel;

    public ProfileRefreshObserver(EditProfileViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            EditProfileViewModel viewModel = this.viewModel;
            AvailableStudyLevel availableStudyLevel = (AvailableStudyLevel) obj;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            viewModel.updateCanSubmit();
            return;
        }
        EditProfileViewModel viewModel = this.viewModel;
        String city = (String) obj;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.updateCanSubmit();
    }
}
