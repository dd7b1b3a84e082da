/*
 * Shortlist opt-in card; isInShortlist can change after creation and still takes part in equality.
 */
package app.test

data class ShortlistOptCard(val hasBenefit: Boolean, var isInShortlist: Boolean, val fullySignedUp: Boolean, val hasBeenRefused: Boolean) : ProfileCard
