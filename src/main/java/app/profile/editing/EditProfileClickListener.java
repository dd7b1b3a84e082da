/*
 * Handles clicks on the edit-profile screen and picks its behavior from an integer kind fixed at
 * construction. Kind 0 opens the country picker through the shared navigator and passes the view
 * model's current country code in lower case. Every other kind starts the profile update coroutine
 * on the view model's main context.
 */
package app.profile.editing;

import android.view.View;

import app.util.AppHelpers;
import screens.ScreenNavigator;

import com.zenterel.profile.editing.EditProfileFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

public final class EditProfileClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick: 0 opens the country picker, and any other value submits the
     * profile update.
     */
    public final int kind;

    public final EditProfileFragment fragment;

    public EditProfileClickListener(EditProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        String countryCode = null;
        if (kind == 0) {
            EditProfileFragment fragment = this.fragment;
            EditProfileFragment.Companion companion = EditProfileFragment.Companion;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(fragment);
            EditProfileFragmentDirections.Companion directionsCompanion = EditProfileFragmentDirections.Companion;
            // The current value of the country LiveData can be null, for example before a country
            // has been chosen. In that case countryCode stays null and null is passed to the
            // picker action.
            String country = fragment.getViewModel().getCountryCode().getValue();
            if (country != null) {
                // Locale.ROOT keeps the lowercasing independent of the device language, so "TR"
                // becomes "tr" even on a Turkish device, where the default locale would give a
                // dotless i.
                countryCode = country.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(countryCode, "this as java.lang.String).toLowerCase(Locale.ROOT)");
            }
            sharedViewModel.navigateWithDirections(new EditProfileFragmentDirections.ActionEditProfileFragmentToCountryPickerFragment(countryCode));
        } else {
            EditProfileFragment fragment = this.fragment;
            EditProfileFragment.Companion companion = EditProfileFragment.Companion;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            EditProfileViewModel viewModel = fragment.getViewModel();
            // The update runs as a view-model job on the main context under the default job title.
            // The lambda hands the job's scope and continuation to updateProfileCoroutine.
            viewModel.launchJob(viewModel.getContextProvider().main(), viewModel.getDefaultJobTitle(), null, (scope, continuation) -> UpdateProfileCoroutineKt.updateProfileCoroutine(viewModel, scope, continuation));
        }
    }
}
