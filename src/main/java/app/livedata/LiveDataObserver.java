/*
 * Reacts to each new account-deletion result that the settings screen observes, and updates that
 * screen to match. An Empty result counts as in progress: it attaches a progress overlay and
 * stores it on the fragment. A later Success or Failure dismisses that stored overlay. Success
 * then logs out, clears the fragment's view models and navigates to the landing deep link. Failure
 * logs the error and shows an error snackbar on the settings container. Only kind 16 is handled;
 * any other kind makes onChanged do nothing.
 */
package app.livedata;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.api.Result;
import app.savedjob.ui.BaseBottomSheetDialog;
import app.ui.CustomSnackBar;
import app.ui.ProgressOverlay;
import app.util.AppHelpers;

import com.zenterel.profile.parameters.SettingsFragment;
import com.zenterel.zenterel.R;
import com.zenterel.zenterel.databinding.FragmentSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import screens.ScreenNavigator;

/**
 * The settings screen's branch of app.dispatch.ObserverDispatcher (kind 16), moved to the name the screen calls: the
 * state of the account's deletion.
 */
public final class LiveDataObserver implements Observer {
    /**
     * The settings fragment whose state the result updates; kind 16 casts it to SettingsFragment.
     */
    public final Object owner;
    /**
     * Selects the branch in onChanged; only 16 has one.
     */
    public final int kind;

    public LiveDataObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 16: {
                final SettingsFragment fragment = (SettingsFragment) owner;
                final Result it = (Result) value;
                // Both checks throw on null, so a null owner or a null result fails here before
                // any UI work.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                if (it instanceof Result.Success) {
                    // Set by the Empty branch below; it stays null if no Empty result came first,
                    // and then nothing is dismissed.
                    ProgressOverlay subscription = fragment.subscription;
                    if (subscription != null) {
                        subscription.dismiss();
                    }

                    // The view model is asked to log out before clear() empties the store that
                    // holds it. After that, getViewModel() gives no live instance to call.
                    fragment.getViewModel().logout();
                    AppHelpers.notifyLogOut(fragment);
                    fragment.getViewModelStore().clear();
                    FragmentActivity activity = fragment.getActivity();
                    // When the host activity is null or of another type, the listener-binding step
                    // is skipped and navigation still runs.
                    BaseBottomSheetDialog dialog = activity instanceof BaseBottomSheetDialog ? (BaseBottomSheetDialog) activity : null;
                    if (dialog != null) {
                        dialog.bindListeners$zenterel();
                    }

                    ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(fragment);
                    // The landing screen's URI comes from a string resource, so navigation goes
                    // through the shared navigator rather than a direct fragment transaction.
                    final Uri parse = Uri.parse(fragment.getResources().getString(R.string.deeplink_to_landing));
                    Intrinsics.checkNotNullExpressionValue(parse, "parse(resources.getStrin\u2026ing.deeplink_to_landing))");
                    sharedViewModel.navigateToUri(parse);
                }

                // These type checks are separate ifs, not else-ifs, so each branch is decided on
                // its own.
                if (it instanceof Result.Failure) {
                    ProgressOverlay subscription = fragment.subscription;
                    if (subscription != null) {
                        subscription.dismiss();
                    }

                    Logger.error("Delete Account FAILED");
                    final CustomSnackBar.Companion snackBarCompanion = CustomSnackBar.Companion;
                    final FragmentSettingsBinding binding = fragment.binding;
                    // The binding is non-null only while the fragment's view exists; checkNotNull
                    // throws if the result arrives after the view is gone.
                    Intrinsics.checkNotNull(binding);
                    LinearLayout settingsContainer = binding.fgSettingsContainer;
                    Intrinsics.checkNotNullExpressionValue(settingsContainer, "binding.fgSettingsContainer");
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    CustomSnackBar snackbar = snackBarCompanion.invoke(settingsContainer,
                            context.getString(R.string.technical_error_message),
                            5000, null, R.attr.colorError, R.drawable.ic_alert, null);
                    // Kept on the fragment, which can reach it later; show() is called only when
                    // the factory returns one.
                    fragment.snackbar = snackbar;
                    if (snackbar != null) {
                        snackbar.show();
                    }
                }

                // Empty is the loading state: the overlay covers the settings constraint layout
                // until Success or Failure dismisses it.
                if (it instanceof Result.Empty) {
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    ProgressOverlay overlay = new ProgressOverlay(context);
                    FragmentSettingsBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ConstraintLayout settingsConstraint = binding.fgSettingsConstraint;
                    Intrinsics.checkNotNullExpressionValue(settingsConstraint, "binding.fgSettingsConstraint");
                    overlay.attachTo(settingsConstraint);
                    overlay.setVisibility(View.VISIBLE);
                    // Storing the overlay here is what lets the Success and Failure branches above
                    // find it and dismiss it.
                    fragment.subscription = overlay;
                }

                return;
            }
        }
    }
}
