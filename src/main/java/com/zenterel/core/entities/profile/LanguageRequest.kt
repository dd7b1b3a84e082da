/*
 * Serializes the language list as one JSON object under the key languages.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class LanguageRequest(val languages: List<LanguageRequestDetails>)
