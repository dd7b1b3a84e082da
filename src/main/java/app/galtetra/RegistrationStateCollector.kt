package app.galtetra

import com.zenterel.events.webview.GalteTraFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] which shows [fragment]'s loading state as the inverse of each emitted value.
 *
 * @param fragment the [GalteTraFragment] to update.
 */
class RegistrationStateCollector(private val fragment: GalteTraFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Inverted, so an emitted true calls showLoading(false), and false calls
        // showLoading(true).
        fragment.showLoading(!value)
    }
}
