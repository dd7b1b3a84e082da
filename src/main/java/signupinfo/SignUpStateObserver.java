/*
 * Makes the view model recompute whether the sign-up form can be submitted whenever one of two
 * watched values changes.
 */
package signupinfo;

import androidx.lifecycle.Observer;

public final class SignUpStateObserver implements Observer {
    // Selects which of the observer's actions runs.
    public final int which;
    public final SignUpInfoViewModel viewModel;

    @Override
    public final void onChanged(Object object) {
        switch (which) {
            case 0:
                {
                    SignUpInfoViewModel viewModel = this.viewModel;

                    // Case 0 expects a String and any other which a Boolean; neither value is
                    // used, and the casts only reject data of another type.
                    String result = (String) object;

                    viewModel.updateCanSubmit();
                    return;
                }
            default:
                {
                    SignUpInfoViewModel viewModel = this.viewModel;

                    Boolean result = (Boolean) object;

                    viewModel.updateCanSubmit();
                    return;
                }
        }
    }

    public SignUpStateObserver(SignUpInfoViewModel viewModel, int which) {
        this.which = which;
        this.viewModel = viewModel;
    }
}
