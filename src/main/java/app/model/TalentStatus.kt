/*
 * Pairs a student profile id with its shortlist opt-in flag.
 */
package app.model

data class TalentStatus(
    val studentProfileId: String,
    val isShortListOptIn: Boolean
)
