package gb

import androidx.lifecycle.Observer
import app.api.OneTimeValue
import com.zenterel.profile.onboarding.OnBoardingProfileFragment

/** The onboarding recap's navigations, by kind: 0 home (became shortlistable), 1 the next step (profile complete). */
class OnBoardingObserver(private val fragment: OnBoardingProfileFragment, private val kind: Int) : Observer<OneTimeValue<Boolean>> {
    override fun onChanged(value: OneTimeValue<Boolean>) {
        val flag = value.consume() ?: return
        when (kind) {
            0 -> fragment.navigateToHome(flag)
            1 -> fragment.navigateToNextStep(flag)
        }
    }
}
