package handlers;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;
import app.profile.contract.ContractCriteriaFragmentDirections;
import app.profile.contract.ContractViewModel;
import app.util.AppHelpers;

import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.uicommon.customview.MainButtonView;
import com.zenterel.zenterel.R;

import kotlin.jvm.internal.Intrinsics;

import of.ScrollableFormBinding;

import screens.ScreenNavigator;

/**
 * The contract criteria screen's branch of app.dispatch.ObserverDispatcher (kind 9), moved to the name the screen calls.
 */
public final class ResultObserver implements Observer {
    public final Object owner;
    public final int kind;

    public ResultObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 9: {
                final ContractCriteriaFragment fragment = (ContractCriteriaFragment) owner;
                final OneTimeValue eventLoad = (OneTimeValue) value;
                final ContractCriteriaFragment.Companion companion = ContractCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null from consume() ends the branch before the binding is read.
                ContractViewModel.ContractLoadState loadResult = (ContractViewModel.ContractLoadState) eventLoad.consume();

                if (loadResult == null) {
                    return;
                }

                final ScrollableFormBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The reaction depends on the ContractLoadState ordinal: 0 shows loading and hides
                // the error label, 1 navigates to the categories step, 2 shows the technical
                // error. Any other ordinal does nothing, so reordering the enum constants changes
                // which reaction runs.
                int ordinal = loadResult.ordinal();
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
                    sharedViewModel.navigateWithDirections(new ContractCriteriaFragmentDirections.ActionContractCriteriaFragmentToCategoriesCriteriaFragment(screenOrigin));
                } else if (ordinal == 2) {
                    ((MainButtonView) binding.secondaryView).showContent();
                    String errorStr = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(errorStr, "getString(R.string.technical_error_message)");
                    fragment.showError(errorStr);
                }

                return;
            }

        }
    }
}
