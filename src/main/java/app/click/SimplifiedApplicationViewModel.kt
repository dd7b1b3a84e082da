/*
 * Drives a job application screen. It holds the terms acceptance, an optional resumeId and a
 * selected file document, and derives from them whether apply is enabled. setTermsAccepted and
 * updateSelectedDocument each end by recomputing isApplyEnabled. applyJob either passes jobAdId
 * with resumeId to homeRepository.fetchWithFilters, or copies the selected document into the
 * cache, encodes it and passes its name and encoded data; each outcome is posted to events. The
 * *LiveData properties lazily return the same MutableLiveData objects declared just above them.
 */
package app.click

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData as f0_2
import androidx.lifecycle.MutableLiveData as g0_2
import androidx.lifecycle.viewModelScope
import app.api.OneTimeValue
import app.api.Result
import app.analytics2.AnalyticsTracker
import coroutines.DefaultCoroutineProvider as DefaultDispatcherProvider
import app.deeplink2.LaunchViewModel
import app.document.FileEncoder
import app.document.PreviewResult
import app.errors2.TechnicalError
import logging.Logger
import app.analytics4.AnalyticsTracker as Tracker
import app.util.isNotNullOrEmpty
import com.zenterel.core.entities.documents.PreviewDocument
import home.HomeRepository
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class SimplifiedApplicationViewModel(
  private val jobAdId: String,
  private val homeRepository: HomeRepository,
  val documentRepository: FileEncoder,
  val analytics: AnalyticsTracker,
  val tracking: Tracker,
) : LaunchViewModel(DefaultDispatcherProvider) {

  /**
   * Written with postValue, because it is updated from coroutines that may run off the main
   * thread.
   */
  val events: g0_2<Result<Void?>> = g0_2()

  val eventsLiveData by lazy(EventsGetter(this))

  val uploadStatus: f0_2<OneTimeValue<UploadState>> = f0_2()

  val uploadStatusLiveData by lazy(UploadStatusGetter(this))

  val isApplyEnabled: g0_2<Boolean> = g0_2()

  val applyEnabledLiveData by lazy(ApplyEnabledGetter(this))

  val selectedDocument: g0_2<PreviewDocument.FileDocument?> = g0_2(null)

  val selectedDocumentLiveData by lazy(SelectedDocumentGetter(this))

  val uploadResult: f0_2<OneTimeValue<PreviewResult>> = f0_2()

  val uploadResultLiveData by lazy(UploadResultGetter(this))

  /**
   * When a coroutine fails, this handler posts FAILED to uploadStatus and clears selectedDocument.
   */
  val exceptionHandler: CoroutineExceptionHandler = ViewModelExceptionHandler(this)

  /**
   * Passed to launchJob as the name of the upload job.
   */
  val uploadEventName = "upload"

  /**
   * The setter is private, so the value changes only through setTermsAccepted, which also
   * refreshes isApplyEnabled.
   */
  var isTermsAccepted: Boolean = false
    private set

  /**
   * Assigning this directly does not recompute isApplyEnabled until updateApplyEnabled is called.
   */
  var resumeId: String? = null

  enum class UploadState {
    LOADING,
    SUCCESS,
    FAILED,
  }

  /**
   * Result.Loading goes to events first; the branch then decides whether a file is encoded or
   * resumeId, possibly null, is sent: a document only when one is selected.
   */
  fun applyJob(withDocument: Boolean, fragmentActivity: FragmentActivity) {
    // Result.Empty is posted before either branch runs.
    viewModelScope.launch {
      events.postValue(Result.Empty)
      // If withDocument is true but nothing is selected, the call falls back to the resumeId path.
      if (withDocument && selectedDocument.value != null) {
        applyWithDoc(fragmentActivity)
      } else {
        events.postValue(homeRepository.fetchWithFilters(jobAdId, countryCode = resumeId))
      }
    }
  }

  private fun applyWithDoc(fragmentActivity: FragmentActivity) {
    selectedDocument.value?.let {
      // exceptionHandler is passed in, so an exception that escapes this block marks the upload
      // FAILED and drops the selection.
      launchJob(contextProvider.background(), uploadEventName, exceptionHandler) {
        val result = openLocalFile(it, fragmentActivity)
        // A Success whose data is null matches neither this check nor the Failure check below, so
        // nothing further is posted.
        if (result is Result.Success && result.data != null) {
          try {
            val name = it.fileName
            // data is known to be non-null from the check above. An early return on a failed
            // encode still runs the finally block, so the cached copy is removed either way.
            val encoded = documentRepository.encode(result.data!!)
            if (encoded !is Result.Success) {
              events.postValue(TechnicalError)
              return@launchJob
            }
            events.postValue(homeRepository.fetchWithFilters(jobAdId, name, encoded.data))
          } catch (e: Exception) {
            Logger.log("Uploading Document has failed ${e.message}")
            events.postValue(TechnicalError)
          } finally {
            // The cached copy is no longer needed once the application attempt ends
            runCatching { result.data?.delete() }
          }
        }
        if (result is Result.Failure) {
          events.postValue(TechnicalError)
        }
      }
    }
  }

  // Copies the picked document into the cache directory so it can be encoded and sent
  private suspend fun openLocalFile(
    document: PreviewDocument.FileDocument,
    fragmentActivity: FragmentActivity
  ): Result<File?> =
    runCatching {
      // Any exception here, for example openInputStream failing on the Uri, becomes Result.Failure
      // with null and the exception message; otherwise the Result from save is returned unchanged.
      documentRepository.save(
        fragmentActivity.cacheDir,
        document.fileName,
        fragmentActivity.contentResolver.openInputStream(Uri.parse(document.fileUri))
      )
    }.getOrElse { Result.Failure(null, it.message) }

  fun updateApplyEnabled() {
    // If terms are not accepted, the result is false. With terms accepted and a document selected,
    // it is true whatever resumeId holds.
    isApplyEnabled.value =
      isTermsAccepted && (resumeId.isNotNullOrEmpty() || selectedDocument.value != null)
  }

  fun setTermsAccepted(accepted: Boolean) {
    isTermsAccepted = accepted
    updateApplyEnabled()
  }

  // A null document counts as a failed upload unless the selection was removed on purpose
  fun updateSelectedDocument(document: PreviewDocument.FileDocument?, removed: Boolean) {
    // A non-null document sets SUCCESS and replaces the selection. A null document that was not
    // removed sets FAILED but keeps the previous selection. A null document that was removed
    // clears the selection.
    if (document != null) {
      uploadStatus.value = OneTimeValue(UploadState.SUCCESS)
      selectedDocument.value = document
    } else if (!removed) {
      uploadStatus.value = OneTimeValue(UploadState.FAILED)
    } else {
      selectedDocument.value = document
    }
    updateApplyEnabled()
  }

  fun getCurrentDocument(): PreviewDocument.FileDocument? {
    return this.selectedDocument.value
  }

  companion object
}
