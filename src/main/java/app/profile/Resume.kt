/*
 * Value type pairing a resume's file name with its URL string.
 */
package app.profile

data class Resume(
    val fileName: String,
    val url: String
) {
}
