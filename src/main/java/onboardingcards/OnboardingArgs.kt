package onboardingcards

import android.os.Bundle
import androidx.navigation.NavArgs

/** The onboarding choice's argument: the student's first name, for the welcome line. */
data class OnboardingArgs(val name: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = OnboardingArgs(bundle.getString("name").orEmpty())
    }
}
