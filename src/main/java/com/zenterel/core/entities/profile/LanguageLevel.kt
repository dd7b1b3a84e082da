package com.zenterel.core.entities.profile

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a constant changes the wire value.
 */
@Serializable
enum class LanguageLevel {
    ELEMENTARY,
    LIMITED,
    PROFESSIONAL,
    FULL_PROFESSIONAL,
    NATIVE;

    companion object {
        /** The level with this name, or null. */
        fun forKey(key: String): LanguageLevel? = entries.firstOrNull { it.name == key }
    }
}
