package moreinfo

import android.view.View
import androidx.fragment.app.Fragment
import com.zenterel.login.onboarding.info.OnBoardingMoreInfoFragment

/** Opens the onboarding's "more info" page over the choice; its close button comes back. */
class MoreInfoClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.parentFragmentManager.beginTransaction()
            .replace(fragment.id, OnBoardingMoreInfoFragment())
            .addToBackStack(null)
            .commit()
    }
}
