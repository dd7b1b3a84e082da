package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

/** The profile after an experience was written or deleted. */
@Serializable
data class ProfileObjectResponse(val profile: ProfileResponse)
