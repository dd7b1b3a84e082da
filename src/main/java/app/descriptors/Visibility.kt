package app.descriptors

abstract class Visibility(val name: String, val isPublic: Boolean) {
    open fun getInternalName(): String {
        return name
    }

    /**
     * Returns 0 for the same visibility, the difference of both ranks when both are ranked
     * and differ, and null otherwise.
     */
    open fun compareVisibility(visibility: Visibility): Int? {
        if (this === visibility) {
            return 0
        }
        // A visibility missing from the rank table compares as null.
        val ranks = VisibilityRanks.ranks
        val rank = ranks[this]
        val otherRank = ranks[visibility]
        // Ranks 3 and 1 give 2. Two distinct visibilities both ranked 2 give null, not 0.
        return if (rank != null && otherRank != null && rank != otherRank) rank - otherRank else null
    }

    open fun normalize(): Visibility {
        return this
    }

    /**
     * Subclasses change the printed form only through getInternalName.
     */
    final override fun toString(): String {
        return getInternalName()
    }
}
