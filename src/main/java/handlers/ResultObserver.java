/*
 * Drives the job criteria steps' next buttons from one-time load results: the contract step leads
 * to the categories step, and the categories step to the location step, each passing on the parent
 * view model's screen origin. A value already consumed is ignored. While a request runs the button
 * shows its loading state; when it ends the button shows its content again, and then success
 * navigates through the shared ScreenNavigator, while failure shows an error message or hides a
 * title.
 */
package handlers;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.api.Result;
import app.profile.contract.ContractCriteriaFragmentDirections;
import app.profile.contract.ContractViewModel;
import app.util.AppHelpers;

import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.uicommon.customview.MainButtonView;
import com.zenterel.zenterel.R;

import kotlin.jvm.internal.Intrinsics;

import helpers.VisibilityKt;

import of.CoordinatorLottieBinding;
import of.ScrollableFormBinding;

import profile.criteria.categories.CategoriesCriteriaFragmentDirections;

import screens.ScreenNavigator;

/**
 * The criteria screens' branches of app.dispatch.ObserverDispatcher (contract kind 9, categories kind 8), moved to the name the screen calls.
 */
public final class ResultObserver implements Observer {
    /**
     * The criteria fragment; its type must match kind, since each branch casts it.
     */
    public final Object owner;
    /**
     * 8 for the categories step, 9 for the contract step; any other value ignores each change.
     */
    public final int kind;

    public ResultObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 8: {
                final CategoriesCriteriaFragment fragment = (CategoriesCriteriaFragment) owner;
                final OneTimeValue event = (OneTimeValue) value;
                final CategoriesCriteriaFragment.Companion companion = CategoriesCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Result eventResult = (Result) event.consume();

                if (eventResult == null) {
                    return;
                }


                // The three instanceof checks are separate ifs, each handling one Result subtype;
                // a result of none of them changes nothing on screen.
                if (eventResult instanceof Result.Success) {
                    CoordinatorLottieBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((MainButtonView) binding.button).showContent();
                    ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(fragment);
                    String screenOrigin = fragment.getParentViewModel().getScreenOrigin();

                    // A null screen origin throws here instead of reaching the location step's
                    // directions.
                    Intrinsics.checkNotNullParameter(screenOrigin, "screenOrigin");
                    sharedViewModel.navigateWithDirections(new CategoriesCriteriaFragmentDirections.ActionCategoriesCriteriaFragmentToLocationCriteriaFragment(screenOrigin));
                }

                if (eventResult instanceof Result.Empty) {
                    CoordinatorLottieBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((MainButtonView) binding.button).showLoading();
                }

                // On failure the title view is hidden and the button is usable again; no
                // navigation happens.
                if (eventResult instanceof Result.Failure) {
                    CoordinatorLottieBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    VisibilityKt.hide(binding.title);
                    CoordinatorLottieBinding currentBinding = fragment.binding;
                    Intrinsics.checkNotNull(currentBinding);
                    ((MainButtonView) currentBinding.button).showContent();
                }

                return;
            }

            case 9: {
                final ContractCriteriaFragment fragment = (ContractCriteriaFragment) owner;
                final OneTimeValue eventLoad = (OneTimeValue) value;
                final ContractCriteriaFragment.Companion companion = ContractCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The consumed value is a ContractLoadState, not the Result the categories branch
                // reads.
                ContractViewModel.ContractLoadState loadResult = (ContractViewModel.ContractLoadState) eventLoad.consume();

                if (loadResult == null) {
                    return;
                }

                final ScrollableFormBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The branch follows each constant's position in ContractLoadState, so reordering
                // that enum's constants would swap loading, success and error here; an ordinal
                // above 2 does nothing.
                int ordinal = loadResult.ordinal();
                // Loading also hides the contract error label until a later error is shown.
                if (ordinal == 0) {
                    ((MainButtonView) binding.secondaryView).showLoading();
                    View contractError = (TextView) binding.labelOne;
                    Intrinsics.checkNotNullExpressionValue(contractError, "fgCriteriaContractError");
                    contractError.setVisibility(View.GONE);
                } else if (ordinal == 1) {
                    ((MainButtonView) binding.secondaryView).showContent();
                    ScreenNavigator sharedViewModel = AppHelpers.getSharedViewModel(fragment);
                                        String screenOrigin = fragment.getParentViewModel().getScreenOrigin();
                    
                    Intrinsics.checkNotNullParameter(screenOrigin, "screenOrigin");
                    // Passes the same screen origin on to the categories step.
                    sharedViewModel.navigateWithDirections(new ContractCriteriaFragmentDirections.ActionContractCriteriaFragmentToCategoriesCriteriaFragment(screenOrigin));
                } else if (ordinal == 2) {
                    ((MainButtonView) binding.secondaryView).showContent();
                    // The message is the app's generic technical error text, whatever the cause of
                    // the failure.
                    String errorStr = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(errorStr, "getString(R.string.technical_error_message)");
                    fragment.showError(errorStr);
                }

                return;
            }

        }
    }
}
