package jobdetail

import android.net.Uri
import android.util.Base64
import app.api.Result
import app.bottomsheet.JobAdViewModel
import app.bottomsheet.applyJobCoroutine
import app.click.SimplifiedApplicationViewModel
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.core.entities.job.JobStatus
import home.HomeRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** Applying to a job in the app: the view models of the apply sheet and of the simplified application, as Koin
 * (DetailedAdModuleBlock) makes them for a job, sending FastApply to the stub for a signed-in student. */
@RunWith(RobolectricTestRunner::class)
class ApplyTest {
    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun applications(): List<JsonObject> =
        JsonParser.parseString(StubServers.user(LEA)).asJsonObject.getAsJsonArray("applications")?.map { it.asJsonObject }.orEmpty()

    @Test
    fun theApplySheetsConfirmationRecordsTheApplicationAndTheJobIsThenApplied() = runBlocking {
        val viewModel = GlobalContext.get().get<JobAdViewModel> { parametersOf("job-2006") }
        // What the sheet's confirm button starts
        applyJobCoroutine(viewModel)

        awaitValue { viewModel.confirmationResult.value?.takeIf { it is Result.Success } }
        assertEquals(listOf("job-2006"), applications().map { it.get("job_ad_id").asString })
        val job = (GlobalContext.get().get<HomeRepository>().getJobAd("job-2006") as Result.Success).data
        assertEquals(JobStatus.STATUS_APPLIED, job.status)

        // A job is applied to once
        applyJobCoroutine(viewModel)
        awaitValue { viewModel.confirmationResult.value?.takeIf { it is Result.Failure } }
        assertEquals(1, applications().size)
    }

    @Test
    fun theSimplifiedApplicationSendsThePickedCvWithTheApplication() {
        val activity = mainActivity().get()
        val viewModel = GlobalContext.get().get<SimplifiedApplicationViewModel> { parametersOf("job-2001") }
        val pdf = File(activity.filesDir, "picked.pdf").apply { writeBytes("%PDF-1.4 Léa's CV".toByteArray()) }
        val document = PreviewDocument.FileDocument(
            Uri.fromFile(pdf).toString(), "application/pdf", pdf.length(), "Lea-Martin-CV.pdf", PreviewDocument.DocumentType.ResumeType("CV")
        )

        // Apply stays off until the terms are accepted and a CV is there
        viewModel.setTermsAccepted(true)
        assertFalse(awaitValue { viewModel.isApplyEnabled.value })
        viewModel.updateSelectedDocument(document, false)
        awaitValue { viewModel.isApplyEnabled.value?.takeIf { it } }

        viewModel.applyJob(true, activity)
        awaitValue { viewModel.events.value?.takeIf { it is Result.Success } }
        val application = applications().single()
        assertEquals("job-2001", application.get("job_ad_id").asString)
        assertEquals("Lea-Martin-CV.pdf", application.get("file_name").asString)
        assertEquals("%PDF-1.4 Léa's CV", String(Base64.decode(application.get("file_content").asString, Base64.DEFAULT)))
    }
}
