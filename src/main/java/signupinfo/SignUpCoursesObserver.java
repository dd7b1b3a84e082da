/*
 * Reacts to changes in the course list (which 0) or the selected study level (any other which) by
 * asking the view model to recompute whether the form can be submitted.
 */
package signupinfo;

import androidx.lifecycle.Observer;

import app.profile.AvailableStudyLevel;

import java.util.List;

public final class SignUpCoursesObserver implements Observer {
    // Selects which of the observer's actions runs.
    public final int which;
    public final SignUpInfoViewModel viewModel;

    @Override
    public final void onChanged(Object object) {
        switch (which) {
            case 0:
                {
                    SignUpInfoViewModel viewModel = this.viewModel;
                    // The cast value is never read; the cast only throws ClassCastException for
                    // data of another type, and a null value passes.
                    List courses = (List) object;

                    viewModel.updateCanSubmit();
                    return;
                }
            default:
                {
                    SignUpInfoViewModel viewModel = this.viewModel;
                    AvailableStudyLevel level = (AvailableStudyLevel) object;

                    viewModel.updateCanSubmit();
                    return;
                }
        }
    }

    public SignUpCoursesObserver(SignUpInfoViewModel viewModel, int which) {
        this.which = which;
        this.viewModel = viewModel;
    }
}
