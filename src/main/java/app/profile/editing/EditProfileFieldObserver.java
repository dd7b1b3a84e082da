/*
 * Reacts to LiveData emissions for three separate targets and picks one by kind. Kind 0 receives a
 * study country code, locks or unlocks the study level and shows the country's display name. Kind
 * 1 receives a last name, writes it into the form and re-attaches a validation watcher and a focus
 * listener. Any other kind receives a School for the school choice screen and updates its name,
 * next button, logo and enhance banner. The types of the first and second receivers depend on
 * kind.
 */
package app.profile.editing;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.legal.ContentUtils;
import app.model.SchoolMapper;
import app.status.Checks;
import app.util2.LocalizedStringsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.core.entities.School;
import com.zenterel.zenterel.R;
import com.zenterel.login.signup.school.SchoolChoiceFragment;
import com.zenterel.profile.editing.EditProfileFragment;

import runtime.Intrinsics;

import core.DeviceUtils;

import schoolchoice.FragmentSchoolChoiceBinding;

import java.util.Locale;

import of.ProfileFormBinding;

import requests.ImageRequestOptions;

import text.format.MessageNode;

public final class EditProfileFieldObserver implements Observer {

    /**
     * 0 is study country, 1 is last name (the two-argument constructor also sets it), and any
     * other value is school choice.
     */
    public final int kind;

    /**
     * Holds the EditProfileFragment for kinds 0 and 1, and the FragmentSchoolChoiceBinding
     * otherwise.
     */
    public final Object first;

    /**
     * Holds the ProfileFormBinding for kinds 0 and 1, and the SchoolChoiceFragment otherwise.
     */
    public final Object second;

    /**
     * Holds the watcher attached by the previous last-name emission so it can be detached before a
     * new one is attached. Only kind 1 uses it, and it is null until that branch first runs.
     */
    private TextInputWatcher lastnameWatcher;

    public EditProfileFieldObserver(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            EditProfileFragment fragment = (EditProfileFragment) this.first;
            ProfileFormBinding formBinding = (ProfileFormBinding) this.second;
            String studyCountry = (String) obj;
            EditProfileFragment.Companion companion = EditProfileFragment.Companion;
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            Intrinsics.checkNotNullParameter(formBinding, "$this_with");
            Intrinsics.checkNotNullExpressionValue(studyCountry, "it");
            // A null or empty code locks the study level and clears the country field. A non-empty
            // code unlocks the study level.
            if (ContentUtils.isNotNullOrEmpty(studyCountry)) {
                fragment.unlockStudyLevel();
                // The Locale has an empty language and the code as its region, so
                // getDisplayCountry returns the country name in the default locale. For example,
                // "DE" shows "Germany" on an English device.
                Locale locale = new Locale("", studyCountry);
                formBinding.countryField.setText(locale.getDisplayCountry());
            } else {
                fragment.lockStudyLevel();
                formBinding.countryField.setText((CharSequence) null);
            }
        } else if (kind != 1) {
            FragmentSchoolChoiceBinding schoolBinding = (FragmentSchoolChoiceBinding) this.first;
            SchoolChoiceFragment schoolFragment = (SchoolChoiceFragment) this.second;
            School school = (School) obj;
            int defaultFlag = SchoolChoiceFragment.DEFAULT_FLAG;
            Intrinsics.checkNotNullParameter(schoolBinding, "$this_with");
            Intrinsics.checkNotNullParameter(schoolFragment, "this$0");
            // A null school leaves the school choice screen unchanged.
            if (school != null) {
                School defaultSchool = SchoolMapper.DEFAULT_SCHOOL;
                // The "self_taught" entry skips all the display code below. It falls through to
                // clear the name and disable the next button.
                if (!Intrinsics.areEqual(school.getName(), "self_taught")) {
                    schoolBinding.schoolName.setText(school.getName());
                    schoolBinding.nextButton.setEnabled(true);
                    // Schools with CC show the logo and an "enhanced by" text in the enhance
                    // group. Other schools hide the group. Both paths return early, so the
                    // self-taught reset does not run.
                    if (school.getHasCC()) {
                        FragmentSchoolChoiceBinding binding = schoolFragment.binding;
                        Intrinsics.checkNotNull(binding);
                        // With a logo URL, the logo is loaded through Glide and the request is
                        // configured with ic_uni_placeholder. Without one, the placeholder
                        // drawable is set directly.
                        if (ContentUtils.isNotNullOrEmpty(school.getLogoUrl())) {
                            ImageRequestOptions options = ((RequestBuilder) Glide.with(schoolFragment.requireContext()).load(Uri.parse(school.getLogoUrl())).c()).l(R.drawable.ic_uni_placeholder);
                            Intrinsics.checkNotNullExpressionValue(options, "with(requireContext())\n …wable.ic_uni_placeholder)");
                            RequestBuilder requestBuilder = (RequestBuilder) options;
                            ImageView logo = binding.logo;
                            requestBuilder.into(logo);
                            logo.setContentDescription(school.getName());
                            requestBuilder.into(binding.logo);
                        } else {
                            binding.logo.setImageResource(R.drawable.ic_uni_placeholder);
                        }
                        TextView textView = schoolBinding.enhanceText;
                        Context context = schoolFragment.requireContext();
                        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                        String schoolName = school.getName();
                        Intrinsics.checkNotNullParameter(schoolName, "schoolName");
                        // Resolves school_choice_enhance_by with the school's name bound to the
                        // "schoolName" argument, using the fragment's context.
                        textView.setText(LocalizedStringsKt.resolveLocalizedString(context, new MessageNode.StringNode(R.string.school_choice_enhance_by, Checks.singletonMap("schoolName", schoolName))));
                        DeviceUtils.show(schoolBinding.enhanceGroup);
                        return;
                    }
                    DeviceUtils.hide(schoolBinding.enhanceGroup);
                    return;
                }
                schoolBinding.schoolName.setText("");
                schoolBinding.nextButton.setEnabled(false);
            }
        } else {
            ProfileFormBinding formBinding = (ProfileFormBinding) this.second;
            EditProfileFragment fragment = (EditProfileFragment) this.first;
            String lastname = (String) obj;
            EditProfileFragment.Companion companion = EditProfileFragment.Companion;
            Intrinsics.checkNotNullParameter(formBinding, "$this_with");
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            formBinding.fgEditProfileEtLastname.setText(lastname);
            TextInputLayout textInputLayout = formBinding.fgEditProfileTilLastname;
            Intrinsics.checkNotNullExpressionValue(textInputLayout, "fgEditProfileTilLastname");
            TextInputEditText textInputEditText = formBinding.fgEditProfileEtLastname;
            Intrinsics.checkNotNullExpressionValue(textInputEditText, "fgEditProfileEtLastname");
            // addTextChangedListener adds a listener rather than replacing one, so the old watcher
            // is removed first. Without this, each emission would stack one more watcher on the
            // field.
            if (lastnameWatcher != null) {
                textInputEditText.removeTextChangedListener(lastnameWatcher);
            }
            // The new watcher is bound to the surrounding TextInputLayout and is kept in the field
            // for the next emission.
            lastnameWatcher = new TextInputWatcher(textInputLayout);
            textInputEditText.addTextChangedListener(lastnameWatcher);
            // setOnFocusChangeListener replaces any earlier listener, so no cleanup is needed. The
            // listener is built with kind 2, while the first-name observer uses 1.
            textInputEditText.setOnFocusChangeListener(new CourseFieldFocusListener(fragment, 2));
        }
    }

    /**
     * Fixes kind at 1 for the last-name branch. The arguments come as binding then fragment, but
     * they are stored as second and first, matching the casts in that branch.
     */
    public EditProfileFieldObserver(ProfileFormBinding binding, EditProfileFragment fragment) {
        this.kind = 1;
        this.second = binding;
        this.first = fragment;
    }
}
