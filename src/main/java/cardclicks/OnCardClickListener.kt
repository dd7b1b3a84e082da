/*
 * Wraps a card's action so that each tap records an analytics event before the action runs.
 */
package cardclicks

import android.view.View
import androidx.fragment.app.Fragment
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent
import onboardingcards.OnboardingCard
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

/** A tapped onboarding card: the choice tracked, then its action run. */
class OnCardClickListener(
    private val fragment: Fragment,
    private val card: OnboardingCard,
    private val onClick: () -> Unit,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Resolves the tracker from Koin on every tap, using the "analytics" qualifier.
        fragment.get<AnalyticsTracker>(named("analytics")).track(AppEvent.ScreenViewed("onboarding_choice", card.trackingName))
        onClick()
    }
}
