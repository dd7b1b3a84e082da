/*
 * Serializable model mapping rollout names to Boolean flags, decoded with kotlinx.serialization.
 */
package com.zenterel.core.entities.rollout

import kotlinx.serialization.Serializable

@Serializable
data class RolloutResponse(
    val rollouts: HashMap<String, Boolean>
)
