/*
 * Styles a company follow button by whether the company is followed. Two fixed style objects each
 * bundle an icon, icon tint, background color, text color and label resource. bindFollowButton
 * picks one and applies all five to the given MaterialButton, and it can target any button passed
 * in, not only one inside this binding.
 */
package app.jobdetail.holders

import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.ItemJobDetailCompanyBinding as CompatRowBinding
import app.detail.CompanyDetails

class FollowButtonHolder(val binding: CompatRowBinding): BaseDetailHolder(binding) {
    var followState: CompanyDetails? = null
    companion object {}

    /**
     * The sealed class limits styles to the two objects below, so the choice in bindFollowButton
     * is always one of them.
     */
    sealed class FollowButtonStyle(
        @DrawableRes val iconRes: Int,
        @ColorRes val iconTint: Int,
        @ColorRes val backgroundColor: Int,
        @ColorRes val textColor: Int,
        @StringRes val textRes: Int
    ) {
        object UnfollowStyle : FollowButtonHolder.FollowButtonStyle(
            R.drawable.ic_unfollow,
            R.color.black_permanent,
            R.color.black_20_on_white,
            R.color.black_permanent,
            R.string.job_detail_company_unfollow_button
        )

        object FollowStyle : FollowButtonHolder.FollowButtonStyle(
            R.drawable.ic_follow_hollow,
            R.color.black,
            R.color.white,
            R.color.black,
            R.string.job_detail_company_follow_button
        )
    }

    fun bindFollowButton(
        followButton: MaterialButton,
        followed: Boolean
    ) {
        // Followed true selects UnfollowStyle, and false selects FollowStyle.
        with(if (followed) FollowButtonStyle.UnfollowStyle else FollowButtonStyle.FollowStyle) style@{
            with(followButton) {
                // Color resource ids are resolved through the button's context before they are
                // applied.
                setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        backgroundColor
                    )
                )
                setIconResource(iconRes)
                // The style@ label is needed because, inside with(followButton), a bare iconTint
                // refers to the button's own property.
                iconTint = ColorStateList.valueOf(ContextCompat.getColor(context, this@style.iconTint))
                setTextColor(ContextCompat.getColor(context, textColor))
                setText(textRes)
            }
        }
    }
}
