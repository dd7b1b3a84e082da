/*
 * Acts as a WebView download listener that hands each requested file to the system
 * DownloadManager. It shows a progress toast, builds a request carrying the page's cookies and
 * user agent, then enqueues it in a guarded block whose outcome is reported by a second toast.
 */
package app.api

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.widget.Toast
import logging.Logger
import com.zenterel.zenterel.R

class DownloadStarter(private val context: Context) :
    DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        Toast.makeText(context, R.string.file_download_progress, Toast.LENGTH_SHORT).show()

        val request = DownloadManager.Request(Uri.parse(url)).apply {
            setMimeType(mimetype)
            // Sends the WebView's cookies for this URL, so downloads that depend on the page's
            // session are authorised.
            addRequestHeader("cookie", CookieManager.getInstance().getCookie(url))
            addRequestHeader("User-Agent", userAgent)
            setDescription(context.getString(R.string.file_download_progress))
            setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
            // The system notification stays visible while downloading and after completion.
            setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
            )
        }

        // Failures while setting the destination or enqueueing are logged and shown as an error
        // toast rather than thrown.
        runCatching {
            // The subpath is the guessed file name, so each download keeps its own name in the app's
            // Downloads folder.
            request.setDestinationInExternalFilesDir(
                context,
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimetype)
            )
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        }.onFailure {
            Logger.error(it, "File can't be downloaded")
            Toast.makeText(context, R.string.file_download_error, Toast.LENGTH_SHORT).apply { show() }
        }.onSuccess {
            // Success here means the request was enqueued, not that the file finished downloading.
            Toast.makeText(context, R.string.file_download_success, Toast.LENGTH_SHORT).apply { show() }
        }
    }
}
