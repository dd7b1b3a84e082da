package com.zenterel.profile.criteria.contract;

import android.view.View;

import app.profile.contract.ContractViewModel;
import app.profile.contract.UploadContractCriteriaJobKt;
import app.util.EmptinessKt;

/**
 * The contract criteria screen's branch of app.events.list.DispatchingClickListener, moved beside it: kind 11, the
 * confirm button.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DispatchingClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 11:
                ContractCriteriaFragment host11 = (ContractCriteriaFragment) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(host11, "this$0");
                ContractViewModel viewModel11 = host11.getViewModel();
                // The upload starts only when the current contract types value holds at least one
                // type.
                if (EmptinessKt.isNotNullOrEmpty(viewModel11.getSelectedContractTypes().getValue())) {
                    viewModel11.launchJob(viewModel11.getContextProvider().defaultContext(), viewModel11.getUploadContractCriteriaKey(), viewModel11.getGetAvailableContractExceptionHandler(), (scope, continuation) -> UploadContractCriteriaJobKt.uploadContractCriteriaJob(viewModel11, continuation));
                }
                return;
        }
    }
}
