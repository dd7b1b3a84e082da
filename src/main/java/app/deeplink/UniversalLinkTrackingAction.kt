package app.deeplink

import app.deeplink2.DeepLinkResolver
import com.zenterel.core.entities.appevent.UTMs

/**
 * Tracks the opening of a universal link to [destination], with the content token the link carries.
 */
class UniversalLinkTrackingAction(
    private val viewModel: DeeplinkViewModel,
    private val destination: DeepLinkResolver.Destination,
    private val utms: UTMs,
) : (String) -> Unit {
    override fun invoke(token: String) = viewModel.trackDeeplink(destination, utms, token)
}
