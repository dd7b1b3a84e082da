/*
 * Observes a nullable study level and writes its name into the edit profile form's study level
 * field, with owner holding the form binding. Only type 11 does anything.
 */
package com.zenterel.profile.editing;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.profile.AvailableStudyLevel;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

/**
 * The edit profile screen's branch of app.observers.FragmentObserver, moved beside the screen: type 11, the study
 * level shown in its field.
 */
public final class FragmentObserver implements Observer {
    public final Object owner;
    public final int type;

    public FragmentObserver(Object owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onChanged(Object result) {
        // Any type other than 11 falls through the switch and returns without touching the view.
        switch (type) {
            case 11:
                ProfileFormBinding profileFormBinding = (ProfileFormBinding) this.owner;
                AvailableStudyLevel availableStudyLevel = (AvailableStudyLevel) result;
                EditProfileFragment.Companion companion10 = EditProfileFragment.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileFormBinding, "$this_with");
                TextView textView = profileFormBinding.fgEditProfileEtStudyLevel;
                // A null level and a level with a null name both show as an empty field instead of
                // leaving the previous text, so clearing the level also clears what the field
                // shows.
                String str2 = "";
                if (availableStudyLevel != null) {
                    String str = availableStudyLevel.getName();
                    if (str != null) {
                        str2 = str;
                    }
                }
                textView.setText(str2);
                return;
        }
    }
}
