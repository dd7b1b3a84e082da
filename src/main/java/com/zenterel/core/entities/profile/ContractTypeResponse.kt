/*
 * Contract type as decoded from the server, with the search key read from the JSON field
 * search_key; equality and hash cover all three fields.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContractTypeResponse(
  val key: String,
  val name: String,
  @SerialName(value = "search_key") val searchKey: String
) {
  override fun hashCode(): Int {
    // Folds the three hashes with factor 31 in key, name, searchKey order, the same fields equals
    // compares.
    return (key.hashCode() * 31 + name.hashCode()) * 31 + searchKey.hashCode()
  }

  override fun toString(): String {
    return "ContractTypeResponse(" +
      "key=$key, " +
      "name=$name, " +
      "search_key=$searchKey" +
      ")"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ContractTypeResponse) {
      return false
    }
    if (key != other.key) {
      return false
    }
    if (name != other.name) {
      return false
    }
    if (searchKey != other.searchKey) {
      return false
    }
    return true
  }
}
