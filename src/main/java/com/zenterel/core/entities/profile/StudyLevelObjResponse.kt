/*
 * Serializable study level record; every field lacks a default, so decoding fails when one is
 * absent.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class StudyLevelObjResponse(
    val id: String,
    val key: String,
    val name: String,
)
