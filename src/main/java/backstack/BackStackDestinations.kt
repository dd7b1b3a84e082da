package backstack

import com.zenterel.zenterel.R

/**
 * The screens the language editor looks for when it walks the back stack without a profile: the suffix of a fragment
 * back stack entry's name as backStackName gives it ("-" and the destination's id). Home and the completion screen are the two the
 * language screens are opened from; the language list is walked past; the job alert is reached by its link.
 */
object BackStackDestinations {
    val HOME_DESTINATION = "-${R.id.homeFragment}"
    val JOB_ALERT_DESTINATION = "-${R.id.JobAlertShortlistSubscriptionFragment}"
    val SKIPPED_DESTINATION = "-${R.id.languageListFragment}"
    val CALLBACK_DESTINATION = "-${R.id.completeProfileFragment}"
}
