package abtesting

import io.getunleash.polling.TogglesUpdatedListener
import logging.Logger

/**
 * Notes each new set of feature toggles fetched from the proxy.
 */
object ToggleUpdateListener : TogglesUpdatedListener {
    override fun onTogglesUpdated() = Logger.d("feature toggles updated")
}
