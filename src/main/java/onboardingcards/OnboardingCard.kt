package onboardingcards

import com.zenterel.zenterel.R

/** The two ways on after sign-up that the onboarding choice offers, as their cards show them. */
enum class OnboardingCard(val titleRes: Int, val descriptionRes: Int, val iconRes: Int, val trackingName: String) {
    Complete(R.string.onboarding_choice_complete_title, R.string.onboarding_choice_complete_description, R.drawable.ic_job_criteria_green, "complete_profile"),
    Discover(R.string.onboarding_choice_discover_title, R.string.onboarding_choice_discover_description, R.drawable.ic_search_classic, "discover_jobs"),
}
