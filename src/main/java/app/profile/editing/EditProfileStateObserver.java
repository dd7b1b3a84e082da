/*
 * Maps the submit request's Result state onto the edit-profile form. Empty shows the confirm
 * button's loading state. Failure shows the error text and restores the button. Success shows the
 * fragment's success snackbar, if there is one, and restores the button; any other state changes
 * nothing.
 */
package app.profile.editing;

import androidx.lifecycle.Observer;

import app.ui.CustomSnackBar;
import com.zenterel.profile.editing.EditProfileFragment;

import helpers.VisibilityKt;

import app.api.Result;

import kotlin.jvm.internal.Intrinsics;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

public final class EditProfileStateObserver implements Observer {

    public final ProfileFormBinding formBinding;

    public final EditProfileFragment fragment;

    public EditProfileStateObserver(ProfileFormBinding formBinding, EditProfileFragment fragment) {
        this.formBinding = formBinding;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileFormBinding formBinding = this.formBinding;
        EditProfileFragment fragment = this.fragment;
        Result state = (Result) obj;
        EditProfileFragment.Companion companion = EditProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(formBinding, "$this_with");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Empty is treated as the request in flight, so the button stays in loading until a
        // Failure or Success arrives.
        if (state instanceof Result.Empty) {
            formBinding.fgEditProfileBtConfirm.showLoading();
        } else if (state instanceof Result.Failure) {
            // Shows the error text view through the visibility helper.
            VisibilityKt.show(formBinding.fgEditProfileTvError);
            formBinding.fgEditProfileBtConfirm.showContent();
        } else if (state instanceof Result.Success) {
            CustomSnackBar successSnackbar = fragment.getSuccessSnackbar();
            // The snackbar is optional. A null one is skipped, and the button content is still
            // restored.
            if (successSnackbar != null) {
                successSnackbar.show();
            }
            formBinding.fgEditProfileBtConfirm.showContent();
        }
    }
}
