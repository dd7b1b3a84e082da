/*
 * Contract for turning a content Uri into encoded text, or a failure.
 */
package app.document

import android.net.Uri

interface UriEncoder {
    fun encode(uri: Uri): Result<String?>
}
