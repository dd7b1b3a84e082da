/*
 * Serializable consent types, where a status object wraps one set of per-category boolean flags.
 */
package com.zenterel.core.entities.consent

import kotlinx.serialization.Serializable

class ConsentEvent {

    @Serializable
    data class ConsentStatus(
        val consents: ConsentValues
    )

    /**
     * Fields missing on decode take these defaults: only technical is true.
     */
    @Serializable
    data class ConsentValues(
        val analytics: Boolean = false,
        val technical: Boolean = true,
        val acquisition: Boolean = false,
        val functionality: Boolean = false
    )
}
