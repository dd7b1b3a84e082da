/*
 * Observes one edit profile field value and writes it into the form. Kind 0 takes a study country
 * code: it shows the country's display name and unlocks the study level, or clears the field and
 * locks the study level when the code is empty. Kind 1 takes the last name: it sets the field's
 * text and replaces the text watcher. It also sets the focus listener. The watcher is kept in
 * lastnameWatcher so each update can remove the one the previous update added.
 */
package com.zenterel.profile.editing;

import androidx.lifecycle.Observer;

import app.profile.editing.CourseFieldFocusListener;
import app.profile.editing.TextInputWatcher;
import app.util.EmptinessKt;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.databinding.ProfileFormBinding;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's kinds of app.profile.editing.EditProfileFieldObserver, moved beside the screen: kind 0
 * shows the study country, kind 1 the last name. The meaning of first and second changes with the kind.
 */
public final class EditProfileFieldObserver implements Observer {

    /**
     * Kind 0 means the study country; any other value takes the last name branch.
     */
    public final int kind;

    /**
     * Holds the fragment in both kinds.
     */
    public final Object first;

    /**
     * Holds the form binding in both kinds.
     */
    public final Object second;

    /**
     * Holds the watcher added by the previous update, so it can be removed before the next one is
     * added.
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
            // A null value throws here, so the else branch below only ever sees an empty string.
            Intrinsics.checkNotNullExpressionValue(studyCountry, "it");
            if (EmptinessKt.isNotNullOrEmpty(studyCountry)) {
                fragment.unlockStudyLevel();
                // A Locale with an empty language and the code as its country gives the country's
                // name in the default locale. For example, "FR" shows as "France" on an English
                // device.
                Locale locale = new Locale("", studyCountry);
                formBinding.fgEditProfileEtCountry.setText(locale.getDisplayCountry());
            } else {
                fragment.lockStudyLevel();
                // Null empties the field.
                formBinding.fgEditProfileEtCountry.setText((CharSequence) null);
            }
        } else {
            ProfileFormBinding formBinding = (ProfileFormBinding) this.second;
            EditProfileFragment fragment = (EditProfileFragment) this.first;
            String lastname = (String) obj;
            EditProfileFragment.Companion companion = EditProfileFragment.Companion;
            Intrinsics.checkNotNullParameter(formBinding, "$this_with");
            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // Removing the old watcher before setText, and adding the new one after it, keeps the
            // programmatic text change from reaching any watcher this observer attached. It also
            // stops watchers from piling up over repeated updates.
            if (this.lastnameWatcher != null) {
                formBinding.fgEditProfileEtLastname.removeTextChangedListener(this.lastnameWatcher);
            }
            formBinding.fgEditProfileEtLastname.setText(lastname);
            TextInputLayout textInputLayout = formBinding.fgEditProfileTilLastname;
            Intrinsics.checkNotNullExpressionValue(textInputLayout, "fgEditProfileTilLastname");
            TextInputEditText textInputEditText = formBinding.fgEditProfileEtLastname;
            Intrinsics.checkNotNullExpressionValue(textInputEditText, "fgEditProfileEtLastname");
            this.lastnameWatcher = new TextInputWatcher(textInputLayout);
            textInputEditText.addTextChangedListener(this.lastnameWatcher);
            // A view holds one focus listener, so this replaces any listener set by an earlier
            // update.
            textInputEditText.setOnFocusChangeListener(new CourseFieldFocusListener(fragment, 2));
        }
    }

    /**
     * Fixes the kind at 1, with the fragment as first and the binding as second, matching the
     * casts in the kind 1 branch.
     */
    public EditProfileFieldObserver(ProfileFormBinding binding, EditProfileFragment fragment) {
        this.kind = 1;
        this.second = binding;
        this.first = fragment;
    }
}
