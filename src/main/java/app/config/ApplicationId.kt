/*
 * Wraps the search application id string, compares by value and prints the raw string.
 */
package app.config

import com.algolia.search.exception.EmptyStringException

/**
     * The application ID of the search service.
     */
    class ApplicationId {

        val value: String = "YOUR_APPLICATION_ID"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ApplicationId) return false
            return value == other.value
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return value
        }

        /**
         * This runs after value's initializer above it, so a blank string throws
         * EmptyStringException at construction.
         */
        init {
            if (value.isBlank()) throw EmptyStringException("ApplicationID")
        }
    }
