/*
 * Reacts to the experience form's contract-type load by switching the fragment between its
 * loading, form and fetch-error views, and by wiring the contract field once the list arrives. The
 * observer is built with the fragment as owner and a kind, and only kind 0 is handled. On success,
 * a click listener captures the loaded list and opens the contract-type bottom sheet with it.
 */
package com.zenterel.experience.form;

import androidx.lifecycle.Observer;

import app.api.Result;
import app.dispatch.ExperienceFormFragmentDirections;
import app.savedjob.ui.ValidatingTextWatcher;

import androidx.navigation.fragment.NavHostFragment;

import com.zenterel.core.entities.profile.ContractType;
import com.zenterel.zenterel.databinding.FragmentExperienceFormBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * The experience form's case of app.dispatch.ObserverDispatcher, copied beside the form. Case 0: the contract types'
 * load; each Result variant leaves exactly one of loading, data or error visible, and the loaded list is what the
 * contract field offers.
 */
public final class ObserverDispatcher implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                final ExperienceFormFragment fragment = (ExperienceFormFragment) owner;
                final Result result = (Result) value;
                Intrinsics.checkNotNullExpressionValue(result, "result");
                // Empty means the request is still running, so only the request indicator is on.
                if (result instanceof Result.Empty) {
                    fragment.onUpdateRequestState(true);
                    fragment.onUpdateFormState(false);
                    fragment.onUpdateFetchState(false);
                }
                if (result instanceof Result.Success) {
                    fragment.onUpdateRequestState(false);
                    fragment.onUpdateFetchState(false);
                    fragment.onUpdateFormState(true);
                    // The payload is taken as a list of contract types. setOnClickListener below
                    // replaces any earlier listener, so the sheet opens with the list from the
                    // latest success.
                    final List<ContractType> data = (List<ContractType>) ((Result.Success) result).getData();
                    final FragmentExperienceFormBinding binding = fragment.getBinding();
                    Intrinsics.checkNotNull(binding);
                    binding.contractEd.setOnClickListener(view -> {
                        // Clearing focus ends any text edit in progress before navigating away.
                        binding.groupForm.clearFocus();
                        // The list is passed as an array. The current contract type is read from
                        // the view model's form data when the field is clicked, not when the list
                        // loaded.
                        NavHostFragment.findNavController(fragment).navigate(new ExperienceFormFragmentDirections.ActionToContractTypeBottomSheet(
                                data.toArray(new ContractType[0]), fragment.getViewModel().getFormData().getContractType()));
                    });
                    binding.contractEd.addTextChangedListener(new ValidatingTextWatcher(binding.contractEd, binding.contractField));
                }
                // A failed load hides the form and shows the fetch-error state instead.
                if (result instanceof Result.Failure) {
                    fragment.onUpdateRequestState(false);
                    fragment.onUpdateFormState(false);
                    fragment.onUpdateFetchState(true);
                }
                return;
            }
        }
    }
}
