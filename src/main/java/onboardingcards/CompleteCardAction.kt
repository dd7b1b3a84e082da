package onboardingcards

import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zenterel.zenterel.R

/** "Complete my profile": on to the job-criteria wizard that starts the profile's completion. */
class CompleteCardAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().navigate(fragment.getString(R.string.deeplink_to_job_criteria).toUri())
    }
}
