/*
 * Serializable request carrying only the id of the experience to delete; two requests are equal,
 * and hash alike, exactly when their ids match.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class DeleteExperienceRequest(
  val id: String
) {
  override fun toString(): String {
    return "DeleteExperienceRequest(" +
      "id=$id" +
      ")"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is DeleteExperienceRequest) {
      return false
    }
    if (id != other.id) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
