package backstack

import com.zenterel.zenterel.R

/**
 * The screens the CV step looks for when it walks the back stack: what follows the last "-" of a fragment back
 * stack entry's name as backStackName gives it (the destination's id).
 */
object FragmentTags {
    val HOME = "${R.id.homeFragment}"
    val PROFILE = "${R.id.profileFragment}"
    val ONBOARDING = "${R.id.completeProfileFragment}"
    val UPLOAD_RESUME = "${R.id.addCVFragment}"
    val JOB_ALERT = "${R.id.JobAlertShortlistSubscriptionFragment}"
}
