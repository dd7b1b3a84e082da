/*
 * Re-checks whether the edit-profile form can be submitted each time an observed value changes.
 * Kind 0 expects a String emission and any other kind a List. Both paths call updateCanSubmit on
 * the view model.
 */
package app.profile.editing;

import androidx.lifecycle.Observer;

import runtime.Intrinsics;

import java.util.List;

public final class ProfileListObserver implements Observer {

    /**
     * Only decides which emission type the value is cast to. Both kinds end in the same
     * updateCanSubmit call.
     */
    public final int kind;

    public final EditProfileViewModel viewModel;

    public ProfileListObserver(EditProfileViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            EditProfileViewModel viewModel = this.viewModel;
            List list = (List) obj;
            Intrinsics.checkNotNullParameter(viewModel, "this$0");
            viewModel.updateCanSubmit();
            return;
        }
        EditProfileViewModel viewModel = this.viewModel;
        String value = (String) obj;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        viewModel.updateCanSubmit();
    }
}
