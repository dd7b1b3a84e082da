/*
 * Lets the fragment's showNextStep be passed where a no-argument function is expected.
 */
package app.criteria.beginning

import com.zenterel.profile.criteria.beginning.BeginningCriteriaFragment

class ShowNextStepAction(private val fragment: BeginningCriteriaFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showNextStep()
    }
}
