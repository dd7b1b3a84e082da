/*
 * Watches two string-valued sign-up fields; both branches ignore the new value and make the view
 * model recompute whether submission is allowed.
 */
package signupinfo;

import androidx.lifecycle.Observer;

public final class SignUpErrorObserver implements Observer {
    // Selects which of the observer's actions runs.
    public final int which;
    public final SignUpInfoViewModel viewModel;

    @Override
    public final void onChanged(Object object) {
        // Both cases run the same steps, so the which value currently makes no difference to
        // behaviour.
        switch (which) {
            case 0:
                {
                    SignUpInfoViewModel viewModel = this.viewModel;
                    String result = (String) object;

                    viewModel.updateCanSubmit();
                    return;
                }
            default:
                {
                    SignUpInfoViewModel viewModel = this.viewModel;
                    String result = (String) object;

                    viewModel.updateCanSubmit();
                    return;
                }
        }
    }

    public SignUpErrorObserver(SignUpInfoViewModel viewModel, int which) {
        this.which = which;
        this.viewModel = viewModel;
    }
}
