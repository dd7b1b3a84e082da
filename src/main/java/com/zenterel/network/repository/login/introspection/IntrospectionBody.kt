/*
 * Serializable request body that carries exactly one required token string.
 */
package com.zenterel.network.repository.login.introspection

import kotlinx.serialization.Serializable

@Serializable
class IntrospectionBody(val token: String)
