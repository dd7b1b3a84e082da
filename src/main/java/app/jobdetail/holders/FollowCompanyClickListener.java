package app.jobdetail.holders;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.detail.CompanyDetails;
import kotlin.jvm.internal.Intrinsics;
import nj.p_2;

/**
 * Handles a click on a company follow button. It flips the followed flag held in the
 * CompanyDetails, redraws the button through its holder, and then reports the new state to the
 * callback.
 */
public final class FollowCompanyClickListener implements View.OnClickListener {
    public final CompanyDetails companyDetails;

    public final FollowButtonHolder owner;

    public final MaterialButton followButton;

    public final p_2 onFollowCompany;

    @Override
    public final void onClick(View view) {
        CompanyDetails companyDetails = this.companyDetails;
        FollowButtonHolder followButtonHolder = this.owner;
        MaterialButton materialButton = this.followButton;
        p_2 followCompanyCallback = this.onFollowCompany;
        Intrinsics.checkNotNullParameter(companyDetails, "$companyDetails");
        Intrinsics.checkNotNullParameter(followButtonHolder, "this$0");
        Intrinsics.checkNotNullParameter(materialButton, "$this_with");
        Intrinsics.checkNotNullParameter(followCompanyCallback, "$onFollowCompany");
        // The flag is written back before rebinding, so the button and any other reader of the
        // same CompanyDetails see the new value.
        boolean followed = !companyDetails.isFollowed;
        companyDetails.isFollowed = followed;
        followButtonHolder.bindFollowButton(materialButton, followed);
        String str = companyDetails.companyId;
        // With no company id the callback is skipped, but the flag and the button have still
        // changed locally.
        if (str != null) {
            followCompanyCallback.invoke(str, companyDetails.isFollowed);
        }
    }

    public FollowCompanyClickListener(CompanyDetails companyDetails, FollowButtonHolder owner,
            MaterialButton followButton, p_2 onFollowCompany) {
        this.companyDetails = companyDetails;
        this.owner = owner;
        this.followButton = followButton;
        this.onFollowCompany = onFollowCompany;
    }
}
