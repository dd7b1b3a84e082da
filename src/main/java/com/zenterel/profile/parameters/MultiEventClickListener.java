/*
 * Reacts to a tap on the job-alert switch of the communication settings. For type 7 it takes the
 * fragment from target and its binding from payload, checks both for null, reads the switch's
 * state from the binding and starts a coroutine job on the fragment's view model that opts in to
 * or out of job alerts. Other types do nothing.
 */
package com.zenterel.profile.parameters;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.zenterel.zenterel.databinding.FragmentSettingsCommunicationsBinding;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import settings.OptInJobAlertCoroutineKt;
import settings.OptOutJobAlertCoroutineKt;
import settings.SettingsCommunicationsViewModel;

/**
 * The communication settings' branch of app.dispatch.MultiEventClickListener, moved beside the screen: type 7, the
 * job-alert switch.
 */
public final class MultiEventClickListener implements View.OnClickListener {
    public final Object target;
    public final Object payload;
    public final int type;

    public MultiEventClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 7:
                {
                    SettingsCommunicationsFragment fragment = (SettingsCommunicationsFragment) target;
                    // The payload must be the screen's settings binding, or this cast throws
                    // ClassCastException.
                    FragmentSettingsCommunicationsBinding binding = (FragmentSettingsCommunicationsBinding) payload;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Intrinsics.checkNotNullParameter(binding, "$this_with");
                    SettingsCommunicationsViewModel viewModel = fragment.getViewModel();
                    // The switch state read at click time decides the call: checked opts in,
                    // unchecked opts out.
                    boolean checked = ((SwitchMaterial) binding.jobAlertView.jobAlertSwitchView).isChecked();
                    // A null view model throws NullPointerException here, before any job is
                    // launched.
                    Objects.requireNonNull(viewModel);
                    if (checked) {
                        // Errors from either call go to the view model's exception handler.
                        viewModel.launchJob(viewModel.getContextProvider().defaultContext(), viewModel.getSubscribeJobTag(), viewModel.getExceptionHandler(), (scope, continuation) -> OptInJobAlertCoroutineKt.OptInJobAlertCoroutine(viewModel, continuation));
                    } else if (!checked) {
                        // The opt-out uses the same context, job tag and exception handler as the
                        // opt-in; only the coroutine it runs differs.
                        viewModel.launchJob(viewModel.getContextProvider().defaultContext(), viewModel.getSubscribeJobTag(), viewModel.getExceptionHandler(), (scope, continuation) -> OptOutJobAlertCoroutineKt.OptOutJobAlertCoroutine(viewModel, continuation));
                    }
                    return;
                }
        }
    }
}
