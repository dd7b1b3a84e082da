/*
 * Updates the edit profile form from a loaded profile Result when type is 10. On Success it hides
 * the error, calls setFormEnabled(false) and decides whether the country field shows. On Failure
 * it shows the error and calls setFormEnabled(true). Any other Result leaves the form unchanged.
 */
package com.zenterel.profile.editing;

import android.view.View;

import androidx.lifecycle.Observer;

import app.api.Result;
import app.profile.editing.EditProfileViewModel;

import com.zenterel.zenterel.databinding.ProfileFormBinding;

/**
 * The edit profile screen's branch of app.events.list.DispatchObserver, moved beside the screen: type 10, the
 * profile loaded (or not) for the form.
 */
public final class DispatchObserver implements Observer {
    /**
     * Holds the EditProfileFragment, which the type 10 branch casts it to.
     */
    public final Object kind;
    public final int type;

    public DispatchObserver(Object kind, int type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 10:
                EditProfileFragment this$07 = (EditProfileFragment) this.kind;
                Result result6 = (Result) value;
                EditProfileFragment.Companion companion11 = EditProfileFragment.Companion;
                if (result6 instanceof Result.Success) {
                    this$07.setErrorVisible(false);
                    this$07.setFormEnabled(false);
                    ProfileFormBinding profileFormBinding = this$07.binding;
                    View fgEditProfileTilCountry = profileFormBinding.fgEditProfileTilCountry;
                    // The Success data is assumed to be a UserInfo; any other type throws
                    // ClassCastException.
                    EditProfileViewModel.UserInfo userInfo = (EditProfileViewModel.UserInfo) ((Result.Success) result6).getData();
                    boolean showCountry;
                    // The country field hides only when isCC is true and a geo-IP country code is
                    // present. For example, isCC with "FR" hides it. isCC with null or "" shows
                    // it, and isCC false always shows it.
                    if (userInfo.isCC()) {
                        String str4 = userInfo.getGeoIpCountryCode();
                        showCountry = str4 == null || str4.length() == 0;
                    } else {
                        showCountry = true;
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    fgEditProfileTilCountry.setVisibility(showCountry ? 0 : 8);
                }
                if (result6 instanceof Result.Failure) {
                    this$07.setErrorVisible(true);
                    this$07.setFormEnabled(true);
                    return;
                }
                return;
        }
    }
}
