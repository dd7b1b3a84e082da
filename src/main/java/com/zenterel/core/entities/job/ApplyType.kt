/*
 * Serializable enum of apply kinds, encoded by kotlinx.serialization under each constant's name.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
enum class ApplyType {
    UNSPECIFIED,
    TWO_CLICK_APPLY,
    FAST_APPLY,
    EXTERNAL;
}
