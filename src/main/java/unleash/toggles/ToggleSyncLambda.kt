/*
 * Forwards each list of toggle strings to the analytics tracker as an identify call carrying
 * Experiments, with null first.
 */
package unleash.toggles

import app.analytics4.AnalyticsTracker
import app.applicationtype.Experiments

class ToggleSyncLambda(val updater: AnalyticsTracker) : (List<String>) -> Unit {

    override fun invoke(it: List<String>) {
        updater.identify(null, Experiments(it))
    }
}
