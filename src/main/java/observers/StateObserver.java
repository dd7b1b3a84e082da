package observers;

import androidx.lifecycle.Observer;

import app.profile.contract.ContractTypeAdapter;

import com.zenterel.profile.criteria.contract.ContractCriteriaFragment;

import java.util.List;

/**
 * The contract criteria screen's branch of app.observers.FragmentObserver (kind 8), moved to the name the screen calls.
 */
public final class StateObserver implements Observer {
    public final Object owner;
    public final int kind;

    public StateObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object result) {
        switch (kind) {
            case 8:
                ContractCriteriaFragment contractCriteriaFragment = (ContractCriteriaFragment) this.owner;
                List list = (List) result;
                ContractCriteriaFragment.Companion companion8 = ContractCriteriaFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contractCriteriaFragment, "this$0");
                ContractTypeAdapter contractTypeAdapter = contractCriteriaFragment.adapter;
                // With no adapter yet the selection is dropped. The list is stored as given and
                // the whole adapter is rebound.
                if (contractTypeAdapter != null) {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
                    contractTypeAdapter.setSelectedContractTypes(list);
                    contractTypeAdapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
