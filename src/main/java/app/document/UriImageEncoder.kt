/*
 * Turns an image content Uri into Base64 JPEG text whose compressed bytes fit within LIMIT_BYTES.
 * It decodes a Bitmap with ImageDecoder on API 28 and up, or MediaStore below that. It then
 * recompresses at falling quality until the bytes fit.
 */
package app.document

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import java.io.ByteArrayOutputStream

class UriImageEncoder(private val context: Context) : UriEncoder {

    override fun encode(uri: Uri): Result<String?> {
        return runCatching {
            val bitmap: Bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val source = android.graphics.ImageDecoder.createSource(context.contentResolver, uri)
                android.graphics.ImageDecoder.decodeBitmap(source)
            } else {
                MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            }
            
            // Encode at full quality first, then retry at lower qualities while above the limit
            var quality = 50
            var bytes = compressBitmap(bitmap, 100)
            
            // Quality 100 is tried first. The loop then tries 50, 40 and 30, and stops once
            // quality reaches 20, so at most four compressions run; it ends earlier when the bytes
            // fit.
            while (bytes.size > LIMIT_BYTES && quality > 20) {
                bytes = compressBitmap(bitmap, quality)
                quality -= 10
            }
            
            // Bytes still above the limit are passed as null, which makes the encoding fail
            Base64.encodeToString(bytes.takeIf { it.size <= LIMIT_BYTES }, Base64.DEFAULT)
        }.onFailure {
            // The failure is only logged; the same failed result is still returned to the caller.
            timber.log.Timber.e(it, "Error while encoding profile picture")
        }
    }

    /**
     * Compresses the whole bitmap to JPEG at the given quality, from 0 to 100, and returns the
     * bytes.
     */
    fun compressBitmap(bitmap: Bitmap, quality: Int): ByteArray {
        return ByteArrayOutputStream().use { baos ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos)
            baos.toByteArray()
        }
    }

    companion object {
        private const val LIMIT_BYTES = 1048576
    }
}
