package app.test

/**
 * Only isShortlisted can change after construction; the other flags are fixed.
 */
data class ShortlistOptCard(val isVariant: Boolean, var isShortlisted: Boolean, val profileIsMissingInfo: Boolean, val isRequiredForShortlist: Boolean) : ProfileCard
