/*
 * Observes either a first name for the edit-profile form (kind 0) or, for any other kind, forwards
 * a Boolean emission together with a Vendor to dg_2.N. For a first name it writes the value into
 * the field, then re-attaches a TextInputWatcher bound to the surrounding layout and a focus
 * listener. The watcher is kept so the next emission can detach it.
 */
package app.profile.editing;

import android.text.TextWatcher;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenterel.profile.editing.EditProfileFragment;

import runtime.Intrinsics;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.dg_2;

import of.ProfileFormBinding;

public final class ProfileFieldObserver implements Observer {

    /**
     * 0 handles first names, and any other value delegates to dg_2.N.
     */
    public final int kind;

    /**
     * Holds the ProfileFormBinding for kind 0 and the dg_2 passed to N otherwise.
     */
    public final Object first;

    /**
     * Holds the EditProfileFragment for kind 0 and the Vendor otherwise.
     */
    public final Object second;

    /**
     * Only kind 0 uses this field, and it is null until that branch first runs.
     */
    private TextWatcher firstnameWatcher;

    public ProfileFieldObserver(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onChanged(Object obj) {
        int kind = this.kind;
        if (kind != 0) {
            dg_2.N((dg_2) this.first, (Vendor) this.second, (Boolean) obj);
            return;
        }
        ProfileFormBinding formBinding = (ProfileFormBinding) this.first;
        EditProfileFragment fragment = (EditProfileFragment) this.second;
        String firstname = (String) obj;
        EditProfileFragment.Companion companion = EditProfileFragment.Companion;
        Intrinsics.checkNotNullParameter(formBinding, "$this_with");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // The text is set before the watchers are swapped. Any watcher left from the previous
        // emission still sees this change, and the new watcher does not.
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
        // Uses kind 1 of CourseFieldFocusListener, while the last-name observer passes 2.
        textInputEditText.setOnFocusChangeListener(new CourseFieldFocusListener(fragment, 1));
    }
}
