/*
 * Holds a private predicate that is true only for ShortlistOptCard profile cards.
 */
package app.profile.ui

import app.test.ProfileCard
import app.test.ShortlistOptCard

private val ItemPredicate: (ProfileCard) -> Boolean = { it is ShortlistOptCard }
