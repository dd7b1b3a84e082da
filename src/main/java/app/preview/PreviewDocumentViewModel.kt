/*
 * Holds the state of a document preview: the rendered page bitmaps, the page on screen, and the
 * profile fetched at creation. launch runs displayDocument on the IO context, which fetches the
 * file and calls displayPages. displayPages renders and stores the pages, then posts the first one
 * to pagesLiveData, which loader exposes. navigatePage then moves one page at a time over the
 * stored list and posts each page it lands on.
 */
package app.preview

import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.document.FileEncoder
import coroutines.DefaultCoroutineProvider as LaunchConfig
import app.legal.PdfPageRenderer
import app.legal.FileProcessor
import app.profile.Profile
import com.zenterel.core.entities.documents.PreviewDocument
import user.profile.ProfileRepository
import java.io.File

class PreviewDocumentViewModel(
    private val profileRepository: ProfileRepository,
    internal val previewDocument: PreviewDocument,
    internal val documentCache: FileEncoder
) : LaunchViewModel(LaunchConfig) {

    var pendingState: Profile? = null
    var currentPage: Page? = null
    private val pdfRenderer = PdfPageRenderer
    var pages: List<Bitmap> = emptyList()
    val pagesLiveData = MutableLiveData<Result<OneTimeValue<Page>>>()

    val loader: LiveData<Result<OneTimeValue<Page>>> by lazy { pagesLiveData }

    init {
        // The profile refresh starts as soon as the view model is created. If the refresh does not
        // succeed, pendingState stays null.
        launchJob(jobTitle = "getProfileJob") {
            val submitProfileResult = profileRepository.refreshProfile()
            if (submitProfileResult is Result.Success) {
                pendingState = submitProfileResult.data
            }
        }
    }

    /**
     * Renders the cached file into pages, deletes the file and publishes the first page.
     */
    internal suspend fun displayPages(
        result: Result<File>,
        pageRange: Pair<Int, Int>
    ) {
        val pageState: Result<OneTimeValue<Page>>? = when (result) {
            is Result.Success -> {
                val renderState = when (val rendered = pdfRenderer.renderPages(result.data, pageRange)) {
                    is Result.Success -> {
                        pages = rendered.data
                        // A render that yields no pages gives null here, which is published below
                        // as a Failure with no cause.
                        val firstPage = pages.getOrNull(0)
                        if (firstPage != null) {
                            val page = Page(firstPage, 0, pages.size)
                            currentPage = page
                            Result.Success(OneTimeValue(page))
                        } else {
                            null
                        }
                    }
                    is Result.Failure -> Result.Failure(cause = rendered.cause)
                    else -> null
                }
                // The cached file is deleted whatever the render result was, and a failed delete
                // is ignored.
                runCatching { result.data.delete() }
                renderState
            }
            is Result.Failure -> Result.Failure(cause = result.cause)
            else -> null
        }
        // Every path that does not succeed, including Empty input, posts a Failure, so observers
        // always receive a result.
        pagesLiveData.postValue(pageState ?: Result.Failure(cause = null))
    }

    suspend fun cacheDocumentFromUri(
        document: PreviewDocument.FileDocument,
        activity: FragmentActivity
    ): Result<File> {
        // Exceptions from parsing the URI, opening the stream or saving are returned as a Failure
        // and not thrown.
        return try {
            documentCache.save(
                folder = activity.cacheDir,
                fileName = document.fileName,
                inputStream = activity.contentResolver.openInputStream(Uri.parse(document.fileUri))
            )
        } catch (error: Throwable) {
            Result.Failure(null, null, error)
        }
    }

    /** Renders the document's pages at the preview's size off the main thread (the download and the rendering), then shows the first. */
    fun launch(activity: FragmentActivity, size: Pair<Int, Int>) = launchJob(contextProvider.io()) { displayDocument(activity, size) }

    fun navigatePage(next: Boolean) {
        // currentPage is only set by a successful render, so before that, navigation does nothing.
        val currentPageSnapshot = currentPage ?: return

        val target = when {
            // Example: with 3 pages and index 2, next finds no target and page 2 is posted again.
            // At index 0, previous does the same for page 0.
            next && currentPageSnapshot.index + 1 <= pages.size - 1 -> currentPageSnapshot.index + 1
            !next && currentPageSnapshot.index - 1 >= 0 -> currentPageSnapshot.index - 1
            else -> null
        }

        val newIndex = target ?: currentPageSnapshot.index
        val newPage = Page(pages[newIndex], index = newIndex, pages.size)
        currentPage = newPage
        pagesLiveData.postValue(Result.Success(OneTimeValue(newPage)))
    }

    data class Page(
        val bitmap: Bitmap,
        val index: Int,
        val pageCount: Int
    )
}
