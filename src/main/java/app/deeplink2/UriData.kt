/*
 * Pairs an optional payload string with UTM values, which default to empty.
 */
package app.deeplink2

import com.zenterel.core.entities.appevent.UTMs

data class UriData(
        val payload: String? = null,
        val utms: UTMs = UTMs()
)
