/*
 * Profile header card with a full name, university text and an optional picture URL.
 */
package app.test

data class HeaderCard(val fullName: String, val uniInfo: String, val profilePictureUrl: String?) : ProfileCard
