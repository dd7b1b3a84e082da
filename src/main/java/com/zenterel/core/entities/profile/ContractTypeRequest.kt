/*
 * Request body for a contract type, with key and name both optional and defaulting to null;
 * equality and hashing use both fields.
 */
package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

@Serializable
data class ContractTypeRequest(val key: String? = null, val name: String? = null) {
  override fun toString(): String {
    return "ContractTypeRequest(" +
      "key=$key, " +
      "name=$name" +
      ")"
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ContractTypeRequest) {
      return false
    }
    if (key != other.key) {
      return false
    }
    if (name != other.name) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    // A null field hashes to 0, so a request with neither field set hashes to 0.
    return key.hashCode() * 31 + name.hashCode()
  }
}
