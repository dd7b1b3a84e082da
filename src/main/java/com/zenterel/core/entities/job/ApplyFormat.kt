/*
 * Serializable apply formats; kotlinx.serialization encodes each constant by its name, such as
 * COVER_LETTER.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
enum class ApplyFormat {
    UNSPECIFIED,
    TEXT,
    COVER_LETTER,
}
