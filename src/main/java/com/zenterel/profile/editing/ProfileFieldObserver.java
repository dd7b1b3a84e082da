package com.zenterel.profile.editing;

import androidx.lifecycle.Observer;

import app.profile.editing.CourseFieldFocusListener;
import app.profile.editing.TextInputWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.zenterel.databinding.ProfileFormBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * The edit profile screen's kind of app.profile.editing.ProfileFieldObserver, moved beside the screen: kind 0 binds
 * the first name, with first as the form binding and second as the fragment.
 */
public final class ProfileFieldObserver implements Observer {

    public final int kind;

    public final Object first;

    public final Object second;

    private TextInputWatcher firstnameWatcher;

    public ProfileFieldObserver(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object obj) {
        ProfileFormBinding formBinding = (ProfileFormBinding) this.first;
        EditProfileFragment fragment = (EditProfileFragment) this.second;
        String firstname = (String) obj;
        EditProfileFragment.Companion companion = EditProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(formBinding, "$this_with");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        formBinding.fgEditProfileEtFirstname.setText(firstname);
        TextInputLayout textInputLayout = formBinding.fgEditProfileTilFirstname;
        Intrinsics.checkNotNullExpressionValue(textInputLayout, "fgEditProfileTilFirstname");
        TextInputEditText textInputEditText = formBinding.fgEditProfileEtFirstname;
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "fgEditProfileEtFirstname");
        // Each emission removes the text watcher added by the previous one, since
        // addTextChangedListener adds rather than replaces. The focus listener below replaces the previous one.
        if (this.firstnameWatcher != null) {
            textInputEditText.removeTextChangedListener(this.firstnameWatcher);
        }
        this.firstnameWatcher = new TextInputWatcher(textInputLayout);
        textInputEditText.addTextChangedListener(this.firstnameWatcher);
        // Focus listener kind 1 belongs to the first name; the last name uses kind 2.
        textInputEditText.setOnFocusChangeListener(new CourseFieldFocusListener(fragment, 1));
    }
}
