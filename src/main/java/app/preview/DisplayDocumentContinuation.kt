/*
 * Loads the view model's preview document into a local file and hands it to displayPages for
 * rendering. A file document is copied from its content URI into the cache. An online document is
 * streamed from its URL, the cache is cleared, and the stream is saved under a fixed name. A
 * download failure is logged and passed on as a Failure for displayPages to publish.
 */
package app.preview

import androidx.fragment.app.FragmentActivity
import app.api.Result
import logging.Logger
import app.util.toResult
import com.zenterel.core.entities.documents.PreviewDocument
import java.net.URL

/**
 * Caches the document to preview and renders its pages.
 */
suspend fun PreviewDocumentViewModel.displayDocument(
    activity: FragmentActivity,
    pageRange: Pair<Int, Int>
) {

    // Posting Empty first replaces the previous page result while the document is being fetched.
    pagesLiveData.postValue(Result.Empty)

    val cacheDir = activity.cacheDir

    displayPages(
        result = when (val document = previewDocument) {
            is PreviewDocument.FileDocument -> cacheDocumentFromUri(document, activity)
            is PreviewDocument.OnlineDocument -> {
                // Opening the stream inside runCatching turns URL and network exceptions into a
                // Failure instead of throwing. Empty carries no cause, so it maps to a Failure
                // without one.
                val download = when (val opened = runCatching { URL(document.url).openStream() }.toResult()) {
                    is Result.Failure -> Result.Failure(null, null, opened.cause)
                    Result.Empty -> Result.Failure(null, null, null)
                    is Result.Success -> Result.Success(opened.data)
                }
                when (val result = download) {
                    is Result.Failure -> {
                        Logger.i("Impossible to preview server document due to ${result.cause}")
                        result
                    }
                    is Result.Success -> {
                        // The cache is only cleared once the stream has opened, so a failed
                        // download leaves the existing cached files in place.
                        documentCache.clear()
                        documentCache.save(
                            folder = cacheDir,
                            fileName = "CurrentResume",
                            inputStream = result.data
                        )
                    }
                    else -> Result.Empty
                }
            }
        },
        pageRange = pageRange
    )
}
