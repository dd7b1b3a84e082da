/*
 * Code and level default to null; level is a plain string, not the LanguageLevel enum.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class LanguageRequestDetails(val code: String? = null, val level: String? = null)
