/*
 * Banner card carrying a count of missing shortlist requirements.
 */
package app.test

data class ShortlistRequirementBanner(val missingRequirementCount: Int) : ProfileCard
