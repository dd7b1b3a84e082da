/*
 * Reacts to the list of contract types for the contract criteria screen. Only kind 8 does
 * anything: it casts target to ContractCriteriaFragment and value to a List. An empty list puts
 * the screen into its error state, with a clickable retry button. A non-empty list goes to the
 * fragment's adapter, and the footer and labelOne are hidden. The fragment's binding must be
 * non-null when a value arrives, because checkNotNull throws otherwise, so values must come only
 * while the view exists.
 */
package observers;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ListAdapter;

import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;
import com.zenterel.uicommon.customview.NextLoadingButton;
import com.zenterel.zenterel.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import of.ScrollableFormBinding;

/**
 * The contract criteria screen's branch of app.observers.DispatchingObserver2 (kind 8), moved to the name the screen calls.
 */
public final class DataObserver implements Observer {
    public final Object target;
    public final int kind;

    public DataObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 8: {
                ContractCriteriaFragment fragment = (ContractCriteriaFragment) target;
                // The value must not be null, because isEmpty is called on it directly.
                List list3 = (List) value;

                ContractCriteriaFragment.Companion companion9 = ContractCriteriaFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScrollableFormBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // An empty list counts as a load failure. The method shows the error and the retry
                // button and then returns, so the adapter keeps whatever list it held before.
                if (list3.isEmpty()) {
                    String str8 = fragment.getString(R.string.technical_error_message);
                    Intrinsics.checkNotNullExpressionValue(str8, "getString(R.string.technical_error_message)");
                    fragment.showError(str8);
                    // The footer is cast twice: first to show it, then to make it clickable and
                    // strip its drawables.
                    View retryView = (NextLoadingButton) binding.footer;
                    Intrinsics.checkNotNullExpressionValue(retryView, "fgCriteriaContractRetryBt");
                    retryView.setVisibility(View.VISIBLE);
                    NextLoadingButton retryButton = (NextLoadingButton) binding.footer;
                    retryButton.setClickable(true);
                    // The retry's spinner is cleared from the end of the button.
                    retryButton.setCompoundDrawables(null, null, null, null);
                    return;
                }
                // If there is no adapter yet, the list is kept nowhere, but the footer and
                // labelOne are still hidden below.
                ListAdapter contractAdapter = fragment.adapter;
                if (contractAdapter != null) {
                    contractAdapter.submitList(list3);
                }
                View nextLoadingButton3 = (NextLoadingButton) binding.footer;
                Intrinsics.checkNotNullExpressionValue(nextLoadingButton3, "fgCriteriaContractRetryBt");
                nextLoadingButton3.setVisibility(View.GONE);
                View textView2 = (TextView) binding.labelOne;
                Intrinsics.checkNotNullExpressionValue(textView2, "fgCriteriaContractError");
                textView2.setVisibility(View.GONE);
                return;
            }
        }
    }
}
