/*
 * Handles a button press on a confirmation dialog by starting deletion of the experience currently
 * held in an ExperienceFormFragment's form, through the fragment's view model. The dialog is
 * dismissed afterwards in every case.
 */
package app.dispatch;

import android.content.DialogInterface;

import app.api.Result;
import app.deeplink2.LaunchViewModel;

import com.zenterel.experience.form.ExperienceFormFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitDialogClickListener implements DialogInterface.OnClickListener {
    public final ExperienceFormFragment fragment;

    public SubmitDialogClickListener(ExperienceFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ExperienceFormFragment companion = this.fragment;
        ExperienceFormFragment.Companion companion2 = ExperienceFormFragment.Companion;
        Intrinsics.checkNotNullParameter(companion, "this$0");
        ExperienceFormViewModel viewModel = companion.getViewModel();
        String it = viewModel.getFormData().getId();
        // If the form data has no id, there is nothing to delete, and only the dismiss below runs.
        if (it != null) {
            // Resetting the delete state to Empty before launching replaces any result left from
            // an earlier delete.
            viewModel.getDeleteResultState().setValue(Result.Empty.INSTANCE);
            // The job runs on the context provider's default context, is tied to the
            // delete-experience event, and captures the id read above.
            viewModel.launchJob(viewModel.getContextProvider().defaultContext(), viewModel.getDeleteExperienceEvent(), null, (scope, continuation) -> new DeleteExperienceCoroutine(viewModel, it).deleteExperience(continuation));
        }
        dialogInterface.dismiss();
    }
}
