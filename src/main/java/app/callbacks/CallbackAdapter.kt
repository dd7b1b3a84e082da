/*
 * Routes callbacks from several listener interfaces through one object that holds an untyped
 * target and an integer kind. Each callback casts the target to the type it needs. In
 * onTaskComplete and onFragmentResult, the kind picks both the target type and the branch that
 * runs. onSuccess, performRequest and getValue ignore the kind. A caller must pair each target
 * with a kind that matches the interface it registers the adapter for, or the cast throws
 * ClassCastException. Results go to the target's view model, to a topics sync schedule, or back to
 * the caller as an HTTP response object.
 */
package app.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import app.analytics.TrackEvent
import app.analytics3.BaseEvent
import app.deeplink.SavePushTokenCoroutine
import app.deeplink2.SharedPrefsStore
import app.deeplink2.launchSafely
import app.tracking.choiceEvent
import app.util2.resolveLocalizedString
import cct.CctBackend
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.FirebaseMessaging
import com.zenterel.core.entities.Course
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import com.zenterel.login.signup.info.SignUpInfoFragment
import com.zenterel.profile.editing.EditProfileFragment
import encoders.JsonEncoderContext
import functions.RequestFunction
import logging.Logger
import logging.Logging
import logs.LogResponse
import logs.ParsedLogResponse
import messaging.TopicsSubscription
import providers.KotlinDataProvider
import synchronization.SynchronizationGuard
import tasks.PendingTask
import tasks.SuccessListener
import tasks.TaskCompleteListener
import text.format.MessageNode
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * A single callback object implementing several listener interfaces.
 * The [kind] field selects which [target] type and logic apply for the interfaces
 * that are shared by several targets.
 */
class CallbackAdapter(val target: Any, val kind: Int) :
    SynchronizationGuard.CriticalSection,
    RequestFunction,
    SuccessListener,
    TaskCompleteListener,
    FragmentResultListener {

    /**
     * Cancels a [ScheduledFuture], or handles the push token task of a [MainActivity].
     */
    override fun onTaskComplete(task: PendingTask) {
        // Only kind 5 treats the target as a scheduled future. Every other kind falls through to
        // the MainActivity branch.
        when (kind) {
            KIND_CANCEL_SCHEDULED_FUTURE -> {
                val future = target as ScheduledFuture<*>
                // Passing false lets a run that is already executing finish instead of
                // interrupting its thread.
                future.cancel(false)
            }

            else -> {
                val mainActivity = target as MainActivity
                // A failed task only logs its exception and returns, so no token is saved.
                if (!task.isSuccessful()) {
                    Logger.i("getInstanceId failed:  " + task.getException())
                    return
                }
                // A successful task with a null result is dropped without logging.
                val token = task.getResult() as String?
                if (token != null) {
                    Logger.d("New PushToken =  $token")
                    val viewModel = mainActivity.mainViewModel
                    // The token is saved on the view model's background context, not on the thread
                    // that delivered the callback.
                    viewModel.launchSafely(
                        context = viewModel.backgroundContext,
                        block = SavePushTokenCoroutine(viewModel, token, null),
                    )
                }
            }
        }
    }

    /**
     * Fragment results for [SimplifiedApplicationFragment], [SignUpInfoFragment]
     * and [EditProfileFragment].
     */
    override fun onFragmentResult(
        requestKey: String,
        bundle: Bundle,
    ) {
        // Kinds 6 and 8 select their fragments. Any other kind, for example 7, treats the target
        // as EditProfileFragment.
        when (kind) {
            KIND_SIMPLIFIED_APPLICATION_FRAGMENT -> {
                val simplifiedApplicationFragment = target as SimplifiedApplicationFragment
                val documentPreviewFailed = bundle.getBoolean("documentPreviewFailed", false)
                val passwordProtectedDocument =
                    bundle.getBoolean("passwordProtectedDocument", false)
                // runCatching turns any exception from reading the parcelable into null, so an
                // unreadable document skips the upload.
                val documentToUpload =
                    runCatching { bundle.getParcelable<PreviewDocument.FileDocument>("document_to_upload") }.getOrNull()

                // The flags are checked in priority order: upload first, then the password error,
                // then the preview failure. If shouldUploadResume is true but the document is
                // null, nothing happens and neither error is shown. If no flag is set, nothing
                // happens either.
                if (bundle.getBoolean("shouldUploadResume", false)) {
                    documentToUpload?.let {
                        simplifiedApplicationFragment.documentViewModel.uploadResume(
                            it,
                            simplifiedApplicationFragment.activity as FragmentActivity,
                        )
                    }
                } else if (passwordProtectedDocument) {
                    val context = simplifiedApplicationFragment.requireContext()
                    simplifiedApplicationFragment.showCvError(
                        resolveLocalizedString(
                            context,
                            MessageNode.StringNode(R.string.error_when_adding_resume_with_password, null),
                        ),
                    )
                } else if (documentPreviewFailed) {
                    val errorText =
                        simplifiedApplicationFragment.getString(R.string.technical_error_message)
                    simplifiedApplicationFragment.showCvError(errorText)
                }
            }
            KIND_SIGN_UP_INFO_FRAGMENT -> {
                val signUpInfoFragment = target as SignUpInfoFragment
                // If the array is missing or the cast fails, the view model's courses stay
                // unchanged.
                val courses =
                    bundle.getParcelableArray("coursesResult") as? Array<Course>
                if (courses != null) {
                    val coursesList = courses.toList()
                    signUpInfoFragment.viewModel.setCourses(coursesList)
                }
            }
            else -> {
                val editProfileFragment = target as EditProfileFragment
                val course = bundle.getParcelable<Parcelable>("courseResult") as? Course
                if (course != null) {
                    val editProfileViewModel = editProfileFragment.viewModel
                    // This replaces the course list with a one-element list rather than appending
                    // to it.
                    editProfileViewModel.courses.setValue(listOf(course))
                }
            }
        }
    }

    /**
     * Starts a topics sync when auto init is enabled, an operation is pending
     * and no sync is scheduled or running.
     */
    override fun onSuccess(result: Any?) {
        val firebaseMessaging = target as FirebaseMessaging
        val topicsSubscription = result as TopicsSubscription
        // A sync is only considered while the store still has a queued operation.
        if (firebaseMessaging.g.b() && topicsSubscription.store.nextOperation() != null) {
            // The flag is read while holding the subscription's monitor. This orders the read with
            // any other code that locks the same object.
            val syncRunning = synchronized(topicsSubscription) { topicsSubscription.syncRunning }
            if (!syncRunning) {
                // A delay of 0 asks for the sync to start at once.
                topicsSubscription.scheduleSync(0L)
            }
        }
    }

    /*
     * Sends a request for a [CctBackend] and reads its response.
     */
    override fun performRequest(input: Any?): CctBackend.HttpResponse {
        val cctTransportBackend = target as CctBackend
        val request = input as CctBackend.HttpRequest
        Logging.log("Making request to: %s", request.url)
        val connection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = cctTransportBackend.readTimeout
        connection.doOutput = true
        // Redirects are not followed automatically. Statuses 301, 302 and 307 are handed back to
        // the caller with their Location below.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty(
            "User-Agent",
            String.format("datatransport/%s android/", "3.1.8"),
        )
        // The request body is gzip-compressed JSON. A gzip-encoded response is accepted and
        // decompressed further down.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // The body is encoded as JSON straight into a buffered writer over a gzip stream over
            // the connection. Nothing is built in memory first.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipOutputStream ->
                    val dataEncoder = cctTransportBackend.dataEncoder
                    val requestBody = request.requestBody
                    val writer = BufferedWriter(
                        OutputStreamWriter(
                            gzipOutputStream,
                        ),
                    )
                    val config = dataEncoder.config
                    val encoderContext = JsonEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues,
                    )
                    encoderContext.add(requestBody)
                    encoderContext.close()
                    // Flushing before the gzip stream closes pushes the buffered JSON into it.
                    // Without this, the tail of the body could be lost.
                    encoderContext.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctBackend.HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctBackend.HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctBackend.HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctBackend.HttpResponse(400, null, 0L)
        }
        // The status is read only after the body has been fully written.
        val responseCode = connection.responseCode
        Logging.log("Status Code: %d", responseCode)
        Logging.debug(
            "CctTransportBackend",
            "Content-Type: %s",
            connection.getHeaderField("Content-Type"),
        )
        Logging.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding"),
        )
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            // A redirect returns its status together with the Location header parsed as a URL. No
            // response body is read.
            return CctBackend.HttpResponse(responseCode, URL(location), 0L)
        }
        // Any other non-200 status, such as 404, returns at once without parsing the body.
        if (responseCode != 200) return CctBackend.HttpResponse(responseCode, null, 0L)
        connection.inputStream.use { inputStream ->
            val inputStream2 =
                if ("gzip" ==
                    connection.getHeaderField(
                        "Content-Encoding",
                    )
                ) {
                    // The stream is decompressed only when the server labels the response gzip.
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
            // The JSON body is parsed and its nextRequestWaitMillis becomes the third field. A 200
            // response therefore yields HttpResponse(200, null, that wait).
            inputStream2.use { inputStreamReader ->
                return CctBackend.HttpResponse(
                    responseCode,
                    null,
                    (LogResponse.fromJson(BufferedReader(InputStreamReader(inputStreamReader))) as ParsedLogResponse)
                        .nextRequestWaitMillis,
                )
            }
        }
    }

    /*
     * Runs the [KotlinDataProvider] target.
     */
    override fun getValue(): Any? {
        // The kind is not consulted here. Whatever load returns, including null, is passed
        // straight through.
        val kotlinDataProvider = target as KotlinDataProvider
        return kotlinDataProvider.load()
    }

    /**
     * The kind constants are not consecutive. An unlisted value such as 7 takes the else branch of
     * both when blocks. The same adapter would then act as MainActivity in onTaskComplete and as
     * EditProfileFragment in onFragmentResult.
     */
    companion object {
        const val KIND_CANCEL_SCHEDULED_FUTURE = 5
        const val KIND_SIMPLIFIED_APPLICATION_FRAGMENT = 6
        const val KIND_SIGN_UP_INFO_FRAGMENT = 8
    }
}
