/*
 * Updates the edit-profile form when the selected School changes. It shows the free-text school
 * field only for schools without CC and writes the school name. It then either enables and styles
 * the course field and wires it to an ActionClickListener of kind 3, or hides the course layout
 * when the school has no courses.
 */
package app.profile.editing;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;

import com.zenterel.profile.editing.ActionClickListener;
import app.util.ViewFinder;

import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.entities.School;
import com.zenterel.profile.editing.EditProfileFragment;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.R;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

public final class SchoolObserver implements Observer {

    public final EditProfileFragment fragment;

    public final ProfileFormBinding formBinding;

    public SchoolObserver(EditProfileFragment fragment, ProfileFormBinding formBinding) {
        this.fragment = fragment;
        this.formBinding = formBinding;
    }

    @Override
    public final void onChanged(Object obj) {
        EditProfileFragment fragment = this.fragment;
        ProfileFormBinding formBinding = this.formBinding;
        School school = (School) obj;
        EditProfileFragment.Companion companion = EditProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(formBinding, "$this_with");
        // Emissions must be non-null, since a null school fails this check before any view is
        // touched.
        Intrinsics.checkNotNullExpressionValue(school, "it");
        View schoolLayout = formBinding.fgEditProfileTilSchool;
        Intrinsics.checkNotNullExpressionValue(schoolLayout, "fgEditProfileTilSchool");
        // 0 is View.VISIBLE and 8 is View.GONE, so both the school layout and its field show only
        // when getHasCC is false.
        schoolLayout.setVisibility(!school.getHasCC() ? 0 : 8);
        View schoolField = formBinding.fgEditProfileEtSchool;
        Intrinsics.checkNotNullExpressionValue(schoolField, "fgEditProfileEtSchool");
        schoolField.setVisibility(!school.getHasCC() ? 0 : 8);
        formBinding.fgEditProfileEtSchool.setText(school.getName());
        // The course views come from the fragment's own binding, which must be present here; the
        // null check throws otherwise.
        ProfileFormBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        if (school.getHasCourses()) {
            TextInputLayout textInputLayout = binding.fgEditProfileTilCourse;
            textInputLayout.setVisibility(View.VISIBLE);
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "root.context");
            // The box background uses the theme's colorSurface, resolved from the form root's
            // context.
            textInputLayout.setBoxBackgroundColor(ViewFinder.resolveColor(context, R.attr.colorSurface));
            // -1 is TextInputLayout.END_ICON_CUSTOM in the Material library.
            binding.fgEditProfileTilCourse.setEndIconMode(-1);
            binding.fgEditProfileEtCourse.setEnabled(true);
            binding.fgEditProfileEtCourse.setOnClickListener(new ActionClickListener(school, fragment, 3));
            return;
        }
        // Schools without courses only hide the layout. The field's enabled state and its click
        // listener from an earlier school are left as they were.
        View courseLayout = binding.fgEditProfileTilCourse;
        Intrinsics.checkNotNullExpressionValue(courseLayout, "fgEditProfileTilCourse");
        courseLayout.setVisibility(View.GONE);
    }
}
