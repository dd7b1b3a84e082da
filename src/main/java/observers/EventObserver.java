/*
 * Turns a one-time Boolean into the enabled state of a button on a criteria screen. Kind 10 sets
 * the categories screen's button, kind 11 sets the contract screen's secondaryView, and any other
 * kind does nothing. In each branch, target is cast to the matching fragment.
 */
package observers;

import androidx.lifecycle.Observer;

import app.api.OneTimeValue;

import com.zenterel.profile.criteria.categories.CategoriesCriteriaFragment;
import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.uicommon.customview.MainButtonView;

import kotlin.jvm.internal.Intrinsics;

import of.CoordinatorLottieBinding;
import of.ScrollableFormBinding;

/**
 * The criteria screens' branches of app.observers.FragmentObserver2 (contract kind 11, categories kind 10), moved to the name the screen calls.
 */
public final class EventObserver implements Observer {
    public final Object target;
    public final int kind;

    public EventObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object o) {
        switch (kind) {
            case 10:
                Object categoriesFragment = this.target;
                // The value must hold a non-null Boolean, because booleanValue unboxes it.
                OneTimeValue categoriesState = (OneTimeValue) o;
                CategoriesCriteriaFragment.Companion categoriesCompanion = CategoriesCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(categoriesFragment, "this$0");
                CoordinatorLottieBinding categoriesBinding = ((CategoriesCriteriaFragment) categoriesFragment).binding;
                // checkNotNull throws once the binding is cleared, so values must arrive only
                // while the view exists.
                Intrinsics.checkNotNull(categoriesBinding);
                ((MainButtonView) categoriesBinding.button).setEnabledState(((Boolean) categoriesState.getValue()).booleanValue());
                return;
            case 11:
                Object contractFragment = this.target;
                OneTimeValue contractState = (OneTimeValue) o;
                ContractCriteriaFragment.Companion contractCompanion = ContractCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(contractFragment, "this$0");
                // Unlike the categories screen, this screen's button is the binding's
                // secondaryView, cast to MainButtonView.
                ScrollableFormBinding contractBinding = ((ContractCriteriaFragment) contractFragment).binding;
                Intrinsics.checkNotNull(contractBinding);
                ((MainButtonView) contractBinding.secondaryView).setEnabledState(((Boolean) contractState.getValue()).booleanValue());
                return;
        }
    }
}
