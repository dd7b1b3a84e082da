package listeners

import android.view.View
import androidx.fragment.app.Fragment

/** The "more info" page's close button: back to the onboarding choice. */
class OnBoardingCloseClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.parentFragmentManager.popBackStack()
    }
}
