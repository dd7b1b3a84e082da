/*
 * Handles clicks on the sign-up info screen: which 0 navigates up, and any other value opens a
 * course picker. The picker path reads the view model's current courses and school. It then
 * chooses between a multi-select dialog, which receives the courses already chosen, and a simple
 * dialog, which receives only the school uuid.
 */
package signupinfo;

import android.view.View;

import app.util.AppHelpers;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Collections;

import com.zenterel.core.entities.Course;
import com.zenterel.login.signup.info.SignUpInfoFragment;

import com.zenterel.zenterel.databinding.FragmentSignUpInfoBinding;

import java.util.Collection;
import java.util.List;

public final class SignUpClickListener implements View.OnClickListener {
    // Selects which of the listener's actions runs.
    public final int which;
    public final SignUpInfoFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (which) {
            case 0:
                {
                    AppHelpers.navigateUp(this.fragment);
                    return;
                }
            default:
                {
                    Collection collection;

                    SignUpInfoFragment signUpInfoFragment = this.fragment;
                    FragmentSignUpInfoBinding binding = signUpInfoFragment.binding;
                    binding.coursesInput.requestFocus();
                    collection = (List) signUpInfoFragment.getViewModel().getCourses().getValue();
                    // The courses value may not be set yet; an empty list then stands in, so the
                    // multi-select dialog opens with no preselected courses.
                    if (collection == null) {
                        collection = Collections.emptyList();
                    }
                    // The school's allowMultipleCurriculums flag picks the dialog. For example,
                    // two chosen courses become a two-element Course array passed with the uuid,
                    // while the simple dialog gets only the uuid and ignores the current
                    // selection.
                    if (signUpInfoFragment.getViewModel().getSchool().getAllowMultipleCurriculums()) {
                        NavController navController = NavHostFragment.findNavController(signUpInfoFragment);
                        String uuid = signUpInfoFragment.getViewModel().getSchool().getUuid();
                        // Passing a zero-length array lets toArray allocate one of the right size
                        // and element type.
                        Course[] courses = (Course[]) collection.toArray(new Course[0]);
                        navController.navigate(new SignUpInfoFragmentDirections.ActionSignUpInfoFragmentToCoursesDialog(uuid, courses));
                    } else {
                        NavController navController = NavHostFragment.findNavController(signUpInfoFragment);
                        String uuid = signUpInfoFragment.getViewModel().getSchool().getUuid();
                        navController.navigate(new SignUpInfoFragmentDirections.ActionSignUpInfoFragmentToSimpleCourseDialog(uuid));
                    }
                    return;
                }
        }
    }

    public SignUpClickListener(SignUpInfoFragment fragment, int which) {
        this.which = which;
        this.fragment = fragment;
    }
}
