/*
 * Serializable id and name pair for one study level; both strings are required.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
public data class AvailableStudyLevelResponse(
    public val id: String,
    public val name: String,
)
