/*
 * Serializable job statuses, which kotlinx encodes by their constant names.
 */
package com.zenterel.core.entities.job

import kotlinx.serialization.Serializable

@Serializable
enum class JobStatus {
    STATUS_UNSPECIFIED,
    STATUS_SAVED,
    STATUS_APPLIED,
    STATUS_DISMISSED,
}
