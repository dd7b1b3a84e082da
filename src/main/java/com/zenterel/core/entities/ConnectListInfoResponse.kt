package com.zenterel.core.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Answer of GetConnectionInfo: how each account matching the e-mail signs in. */
@Serializable
data class ConnectListInfoResponse(
    @SerialName("connection_info") val connectionInfo: List<ConnectionInfoResponse> = emptyList()
)

/** An empty provider means a password sign-in on the organization's domain. */
@Serializable
data class ConnectionInfoResponse(
    @SerialName("organization_domain") val organizationDomain: String,
    @SerialName("provider") val provider: String? = null,
    @SerialName("can_connect") val canConnect: Boolean = false,
    @SerialName("entity_name") val entityName: String? = null,
    @SerialName("entity_logo") val entityLogo: String? = null,
    @SerialName("entity_color") val entityColor: String? = null,
    @SerialName("jt_connect_has_sso") val jtConnectHasSso: Boolean? = null
)
