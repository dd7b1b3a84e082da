/*
 * Updates the sign-up info screen from observed data: which 0 renders the submit result, and any
 * other which shows the chosen study level's name. On success it hides the keyboard and follows a
 * deep link built from a string resource. An account that needs confirmation opens the mail
 * validation screen. An empty result shows the loading state, and errors fill in and reveal the
 * error text view.
 */
package signupinfo;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.api.Result;
import app.errors2.ConfirmAccountError;
import app.profile.AvailableStudyLevel;
import app.signup.EmailAlreadyExistsError;
import app.util.AppHelpers;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;


import com.zenterel.zenterel.R;
import com.zenterel.login.signup.info.SignUpInfoFragment;

import com.zenterel.zenterel.databinding.FragmentSignUpInfoBinding;

public final class SignUpObserver implements Observer {
    // Selects which of the observer's actions runs.
    public final int which;
    public final SignUpInfoFragment fragment;

    @Override
    public final void onChanged(Object object) {
        switch (which) {
            case 0:
                {
                    SignUpInfoFragment signUpInfoFragment = this.fragment;
                    // The cast accepts null, but a null result matches none of the instanceof
                    // checks and ends in the technical error branch.
                    Result result = (Result) object;
                    FragmentSignUpInfoBinding binding = signUpInfoFragment.binding;
                    // Branches are tested in order, so a result that matches several checks takes
                    // the first one.
                    if (result instanceof Result.Success) {
                        AppHelpers.hideKeyboard(signUpInfoFragment);
                        String string = signUpInfoFragment.getResources().getString(R.string.deeplink_to_job_criteria);
                        // The {screenOrigin} placeholder in the resource string is replaced with
                        // "onboarding" before the text is parsed as a Uri for navigation.
                        String redirection = string.replace("{screenOrigin}", "onboarding");
                        NavController navController = NavHostFragment.findNavController(signUpInfoFragment);
                        Uri uri = Uri.parse(redirection);
                        navController.navigate(uri);
                        // Every branch except Empty restores the button content, which undoes the
                        // loading state set in the Empty branch.
                        binding.submitButton.showContent();
                    } else if (result instanceof ConfirmAccountError) {
                        NavController navController = NavHostFragment.findNavController(signUpInfoFragment);
                        navController.navigate(new SignUpInfoFragmentDirections.ActionSignUpInfoFragmentToMailValidationFragment(true, "onboarding"));
                        binding.submitButton.showContent();
                    } else if (result instanceof Result.Empty) {
                        View errorView = binding.fragmentSignupinfoTvError;
                        errorView.setVisibility(View.GONE);
                        binding.submitButton.showLoading();
                    } else if (result instanceof EmailAlreadyExistsError) {
                        binding.fragmentSignupinfoTvError.setText(signUpInfoFragment.getResources().getString(R.string.signup_email_already_used_message));
                        View errorView = binding.fragmentSignupinfoTvError;
                        errorView.setVisibility(View.VISIBLE);
                        binding.submitButton.showContent();
                    } else {
                        // Any result not matched above, including other error types, falls back to
                        // the generic technical error message.
                        binding.fragmentSignupinfoTvError.setText(signUpInfoFragment.getString(R.string.technical_error_message));
                        View errorView = binding.fragmentSignupinfoTvError;
                        errorView.setVisibility(View.VISIBLE);
                        binding.submitButton.showContent();
                    }
                    return;
                }
            default:
                {
                    SignUpInfoFragment signUpInfoFragment = this.fragment;

                    String string;
                    AvailableStudyLevel availableStudyLevel = (AvailableStudyLevel) object;
                    FragmentSignUpInfoBinding binding = signUpInfoFragment.binding;
                    TextView textView = binding.studyLevelText;
                    // A null level, or a level without a name, sets an empty string, so an earlier
                    // name does not stay on screen.
                    if (availableStudyLevel == null || (string = availableStudyLevel.getName()) == null) {
                        string = "";
                    }
                    textView.setText(string);
                    return;
                }
        }
    }

    public SignUpObserver(SignUpInfoFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }
}
