/*
 * Holds the user's profile with its resume and drives its lifecycle: loading on creation,
 * validating a picked file for preview, copying it to the cache, encoding and uploading it, and
 * deleting it. Each operation runs as a named job through launchJob with its own exception
 * handler, and results leave as LiveData, with status and preview wrapped in OneTimeValue.
 * currentResume keeps the last profile a call returned on success, while resumeLiveData publishes
 * it and can be cleared by failures. A second block serves the onboarding CV step, deriving error
 * and success signals from the upload status and relaying picker requests and chosen files.
 */
package app.resume

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.zenterel.zenterel.R
import app.analytics.TrackEvent
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent2
import app.api.OneTimeValue
import app.api.Result
import app.applicationtype.ResumeUploaded
import coroutines.DefaultCoroutineProvider
import app.deeplink2.LaunchViewModel
import app.document.FileEncoder
import app.document.PreviewResult
import logging.Logger
import app.profile.Profile
import app.profile.hasUploadedResume
import com.zenterel.core.entities.documents.PreviewDocument
import user.profile.ProfileRepository
import java.io.File

class ResumeViewModel(
    private val profileRepository: ProfileRepository,
    internal val analytics: AnalyticsTracker,
    internal val fileStorage: FileEncoder,
    internal val tracking: app.analytics4.AnalyticsTracker
) : LaunchViewModel(DefaultCoroutineProvider) {

    companion object {}

    enum class UploadStatus {
        LOADING,
        SUCCESS,
        FAILED
    }

    /**
     * Changes only on a successful repository result; error handlers and a failed load clear
     * resumeLiveData but leave this as it was.
     */
    var currentResume: Profile? = null
        private set

    internal val previewLiveData = MutableLiveData<OneTimeValue<PreviewResult>>()
    /**
     * The lazy delegates return the same mutable instances, which the getters expose read-only.
     */
    private val previewData by lazy { previewLiveData }
    fun getPreviewLiveData(): LiveData<OneTimeValue<PreviewResult>> = previewData

    internal val resumeLiveData = MutableLiveData<Profile?>()
    private val resumeData by lazy { resumeLiveData }
    fun getResumeLiveData(): LiveData<Profile?> = resumeData

    internal val uploadStatusLiveData = MutableLiveData<OneTimeValue<UploadStatus>>()
    private val uploadStatusData by lazy { uploadStatusLiveData }
    fun getUploadStatus(): LiveData<OneTimeValue<UploadStatus>> = uploadStatusData

    private val uploadErrorHandler = UploadErrorHandler(this)
    private val resumeErrorHandler = ResumeErrorHandler(this)
    private val clearStateErrorHandler = ClearStateErrorHandler(this)

    /**
     * Job names for launchJob; cancelUploadActionIfExecuted finds the upload job in jobs by
     * uploadAction.
     */
    private val getProfileAction = "getProfile"

    private val uploadAction = "upload"

    private val deleteResumeAction = "deleteResume"

    /**
     * Loading starts at construction, so observers get a profile without asking.
     */
    init {
        loadProfile()
    }

    /**
     * Checks the file's size and type through the encoder and publishes the verdict with the
     * document; nothing is uploaded here.
     */
    fun updatePreview(target: PreviewDocument.FileDocument) {
        val preview = target.fileSize
        val validation = fileStorage.validate(preview, target.fileType)
        val result = PreviewResult(validation, target)
        previewLiveData.value = OneTimeValue(result)
    }

    fun uploadResume(previewDocument: PreviewDocument.FileDocument, activity: FragmentActivity) {
        // Runs on the main context, where LiveData setValue is allowed; anything escaping the
        // block goes to uploadErrorHandler.
        launchJob(jobTitle = uploadAction, coroutineContext = contextProvider.main(), key = uploadErrorHandler) {
            Logger.log("Uploading Resume ...")
            uploadStatusLiveData.value = OneTimeValue(UploadStatus.LOADING)
            val fileResult =
                openLocalFile(previewDocument, activity)
            if (fileResult is Result.Success) {
                // A successful but null file ends the job silently, leaving LOADING as the last
                // status.
                val file = fileResult.data ?: return@launchJob
                val resumeName = previewDocument.fileName
                try {
                    val encode: Result<String?> = fileStorage.encode(file)
                    if (encode is Result.Success) {
                        // A null encoded string is sent as an empty one.
                        uploadEncryptedResume(resumeName, encode.data.orEmpty())
                    } else {
                        uploadStatusLiveData.value = OneTimeValue(UploadStatus.FAILED)
                    }
                } catch (e: Exception) {
                    Logger.log("Uploading has failed " + e.message)
                    trackUploadStatus(false)
                    uploadStatusLiveData.value = OneTimeValue(UploadStatus.FAILED)
                } finally {
                    // runCatching keeps a delete error from escaping the job and overriding the
                    // upload's outcome.
                    runCatching { file.delete() }
                }
            } else if (fileResult is Result.Failure) {
                uploadStatusLiveData.value = OneTimeValue(UploadStatus.FAILED)
            }
        }
    }

    fun deleteResume() {
        // Deletion reuses the upload status: SUCCESS means the delete went through, and the
        // returned profile replaces the current one.
        launchJob(jobTitle = deleteResumeAction, coroutineContext = contextProvider.main(), key = resumeErrorHandler) {
            val responseResume = profileRepository.deleteResume()
            if (responseResume is Result.Success) {
                currentResume = responseResume.data
                Logger.log("Deleting has succeed")
                uploadStatusLiveData.value = OneTimeValue(UploadStatus.SUCCESS)
                resumeLiveData.value = responseResume.data
                responseResume.data?.let {
                    // Re-identifies the user with whether a resume is still on file.
                    tracking.identify(it.userId, ResumeUploaded(it.hasUploadedResume()))
                }
            } else {
                Logger.log("Deleting has failed")
                uploadStatusLiveData.value = OneTimeValue(UploadStatus.FAILED)
            }
        }
    }

    /**
     * Copies the picked content URI into the app's cache directory under the document's name; any
     * throw, such as from an unreadable URI, becomes a Failure instead of escaping.
     */
    private suspend fun openLocalFile(
        previewDocument: PreviewDocument.FileDocument,
        activity: FragmentActivity
    ): Result<File?> {
        return try {
            val file = fileStorage.save(
                activity.cacheDir,
                previewDocument.fileName,
                activity.contentResolver.openInputStream(Uri.parse(previewDocument.fileUri))
            )
            file
        } catch (ex: Throwable) {
            Result.Failure(null, null, cause = ex)
        }
    }

    /**
     * On success it updates currentResume, reports to both trackers, emits SUCCESS before
     * publishing the new profile, and re-identifies the user.
     */
    private suspend fun uploadEncryptedResume(realResumeName: String, encryptedResume: String) {
        val responseResume = profileRepository.uploadResume(realResumeName, encryptedResume)
        if (responseResume is Result.Success) {
            currentResume = responseResume.data
            Logger.log("Uploading has succeed")
            trackUploadStatus(true)
            uploadStatusLiveData.value = OneTimeValue(UploadStatus.SUCCESS)
            resumeLiveData.value = responseResume.data
            currentResume?.let {
                tracking.identify(it.userId, ResumeUploaded(it.hasUploadedResume()))
            }
        } else {
            trackUploadStatus(false)
            uploadStatusLiveData.value = OneTimeValue(UploadStatus.FAILED)
        }
    }

    fun loadProfile() {
        // Unlike refreshProfile, a failed result here clears the resume LiveData to null.
        launchJob(jobTitle = getProfileAction, key = clearStateErrorHandler) {
            val profileResult = profileRepository.refreshProfile()
            if (profileResult is Result.Success) {
                currentResume = profileResult.data
                resumeLiveData.value = profileResult.data
            } else {
                resumeLiveData.value = null
            }
        }
    }

    /** The CV screen seen, under the screen name its upload events carry. */
    fun setScreenTracking() = tracking.trackScreen("cv_update_not_empty")

    /** Stops an upload still running, when its screen goes for good. */
    fun cancelUploadActionIfExecuted() {
        // Only the upload job is cancelled; a delete or profile load keeps running.
        jobs[uploadAction]?.cancel()
    }

    /**
     * Sends the outcome to both trackers: a typed event to one, a named event carrying an
     * upload_status flag to the other.
     */
    fun trackUploadStatus(success: Boolean) {
        analytics.track(AppEvent2.ResumeUploaded(success))
        val extraProperties = mapOf("upload_status" to success)
        tracking.trackEvent(TrackEvent("resume_upload", "cv_update_not_empty", data = extraProperties))
    }

    // The onboarding CV step (BaseUploadResumeFragment, UploadResumeOnBoardingFragment) on this view model.

    val tracker get() = analytics

    /** The help the step's menu opens: the support e-mail's subject (utils.showChat). */
    val chatService = R.string.support_mail_subject

    /** A request for the file picker, handled by the step's base fragment. */
    internal val pickResumeEvent = MutableLiveData<OneTimeValue<Unit>>()

    /** A file to upload, given to the step as the picker's result would be. */
    internal val resumeToUpload = MutableLiveData<OneTimeValue<Uri>>()

    /**
     * Each status emission maps to true only for FAILED, so LOADING and SUCCESS emit false.
     */
    val errorEvent: LiveData<Boolean> = uploadStatusLiveData.map { it.value == UploadStatus.FAILED }

    /**
     * Emits Unit on each SUCCESS and ignores other statuses; a successful delete posts SUCCESS
     * too, so it fires then as well.
     */
    val resumeUploaded: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(uploadStatusLiveData) { if (it.value == UploadStatus.SUCCESS) value = Unit }
    }

    /**
     * Set only by refreshProfile; it holds no value until the first refresh.
     */
    val isLoading = MutableLiveData<Boolean>()

    /** The profile whose shortlist status decides where the step leads once done. */
    val shortlistStatus: LiveData<Profile?> get() = resumeLiveData

    /** The step seen, for the second tracker (the first gets the fragment's ScreenView). */
    fun initialize() = tracking.trackScreen("cv_update_empty")

    /**
     * Leaving the step stops an upload in flight.
     */
    fun onBackPressed() = cancelUploadActionIfExecuted()

    /**
     * Tracks the tap before asking the fragment to open the picker.
     */
    fun addCV() {
        analytics.track(AppEvent2.CvUploadButtonClickEvent)
        pickResumeEvent.value = OneTimeValue(Unit)
    }

    /**
     * A null URI, as from a cancelled pick, is ignored.
     */
    fun uploadResume(uri: Uri?) {
        uri?.let { resumeToUpload.value = OneTimeValue(it) }
    }

    fun refreshProfile() {
        isLoading.value = true
        // The finally resets isLoading even when the refresh throws; a failed result leaves the
        // current profile as it was.
        launchJob(jobTitle = "refreshProfile", key = clearStateErrorHandler) {
            try {
                val profileResult = profileRepository.refreshProfile()
                if (profileResult is Result.Success) {
                    currentResume = profileResult.data
                    resumeLiveData.value = profileResult.data
                }
            } finally {
                isLoading.value = false
            }
        }
    }
}
