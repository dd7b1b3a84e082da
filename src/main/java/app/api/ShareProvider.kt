/*
 * Opens the system share sheet for plain text, launched from the given scope. On API level 29 and
 * above it also sets a title and tries to attach a thumbnail. The drawable is written as a PNG
 * into the cache, exposed through FileProvider, and wrapped as ClipData with read permission
 * granted. Any failure while preparing the thumbnail is logged, and the share proceeds without it.
 */
package app.api

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import logging.Logger
import com.zenterel.zenterel.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class ShareProvider(
    private val context: Context,
    private val scope: CoroutineScope
) {
    /**
     * IO dispatcher with a SupervisorJob; share and getClipDataThumbnailAsync switch to it with
     * withContext while waiting for the thumbnail.
     */
    private val dispatcher = Dispatchers.IO + SupervisorJob()
    private val exceptionHandler = ShareExceptionHandler()

    private val shapeRes = R.drawable.squircle

    fun share(shareText: String, extraTitleText: String) {
        scope.launch {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)

            // Below API 29 the chooser opens with the text only, so no title or thumbnail is
            // prepared.
            if (Build.VERSION.SDK_INT < 29) {
                context.startActivity(Intent.createChooser(shareIntent, null))
            } else {
                shareIntent.putExtra(Intent.EXTRA_TITLE, extraTitleText)
                withContext(dispatcher) {
                    getClipDataThumbnailAsync()
                }?.also {
                    shareIntent.clipData = it
                    // Lets the chosen target read the content URI in the ClipData; assigning
                    // replaces any flags already set on the intent.
                    shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                context.startActivity(Intent.createChooser(shareIntent, null))
            }
        }
    }

    /**
     * Waits for the saved image URI. Any throwable from the save surfaces at await, is logged
     * here, and becomes null.
     */
    private suspend fun getClipDataThumbnailAsync() = try {
        ClipData.newUri(
            context.contentResolver,
            null,
            withContext(dispatcher) { saveThumbnailImageAsync() }.await()
        )
    } catch (e: FileNotFoundException) {
        Logger.error(e.localizedMessage ?: "getClipDataThumbnail FileNotFoundException")
        null
    } catch (e: IOException) {
        Logger.error(e.localizedMessage ?: "getClipDataThumbnail IOException")
        null
    } catch (e: Throwable) {
        Logger.error(e.localizedMessage ?: "getClipDataThumbnail Exception")
        null
    }

    /**
     * Writes the thumbnail drawable to "images/image.png" in the cache directory
     * and returns its content URI from the FileProvider.
     */
    @Suppress("DeferredResultUnused")
    private fun saveThumbnailImageAsync(): Deferred<Uri> {
        return scope.async(exceptionHandler) {
            val bitmap = BitmapFactory.decodeResource(context.resources, shapeRes)

            val tempDirectory = File(context.cacheDir, "images")
            // The cache subfolder must exist before the stream opens; every share overwrites the
            // same image.png.
            tempDirectory.mkdirs()

            val imageOutStream = FileOutputStream("$tempDirectory/image.png")
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOutStream)
            imageOutStream.close()

            val tempFile = File(context.cacheDir, "images")
            val image = File(tempFile, "image.png")
            // The authority string must match a FileProvider declared for this app whose paths
            // cover the cache images folder, otherwise no URI can be built.
            FileProvider.getUriForFile(context, context.resources.getString(R.string.app_authority), image)
        }
    }

    companion object
}
