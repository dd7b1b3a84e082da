/*
 * Serializable response whose scope list falls back to null when the field is absent.
 */
package com.zenterel.network.repository.login.introspection

import kotlinx.serialization.Serializable

@Serializable
data class IntrospectionResponse(val scope: List<String>? = null)
