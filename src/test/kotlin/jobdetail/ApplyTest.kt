/*
 * Robolectric tests that drive job applications end to end against the stub servers and then check
 * what the stub recorded. Each test starts and resets the stubs and signs Léa in; some then switch
 * to Inès. Koin is stopped after each test, so the next test's app builds its graph again.
 * applyFromDetail uploads a CV, waits for home, opens the job detail graph and taps the apply row.
 * pickPdf answers the system picker with a content URI and confirms the preview. applications and
 * profileCv read the stub's user JSON, and awaitValue polls the asynchronous UI until its block
 * yields a value.
 */
package jobdetail

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.ImageView
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.jobdetails.addetailed.twoca.congratulation.TwoClicksApplyCongratulationBottomsheet
import com.zenterel.jobdetails.addetailed.twoca.resume.JobApplicationResumeUploadBottomsheet
import com.zenterel.zenterel.R
import user.profile.ProfileRepository
import app.session.TokenToSessionRepository
import androidx.recyclerview.widget.RecyclerView
import app.detail.JobDetailsAdapter
import app.detail.TwoClickApply
import app.detail.FastApply
import com.zenterel.jobdetails.addetailed.twoca.message.MessageFragment
import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment
import org.robolectric.fakes.RoboMenuItem
import com.zenterel.core.authentication.UserAuthenticator
import signin.SignInRepository
import android.util.Base64
import app.api.Result
import app.bottomsheet.JobAdViewModel
import app.bottomsheet.applyJobCoroutine
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.zenterel.core.entities.job.JobStatus
import home.HomeRepository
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resume.ResumeTest
import stubs.server.StubServers
import testing.INES
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInInes
import testing.signInLea
import testing.tap


/** The dialogs the job detail's graph shows, of the kind asked. */
inline fun <reified T : DialogFragment> com.zenterel.zenterel.MainActivity.shown(): T = awaitValue {
    (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
        .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.isResumed && it.dialog?.isShowing == true }
}

/** Applying to a job in the app: the view models of the apply sheet and of the simplified application, as Koin
 * (DetailedAdModuleBlock) makes them for a job, sending FastApply to the stub for a signed-in student. */
@RunWith(RobolectricTestRunner::class)
class ApplyTest {
    /**
     * Runs before every test, so each test starts from reset stub data with Léa signed in.
     */
    @Before
    fun signIn() = runBlocking {
        // The stubs are started before they are reset, because the reset works on running servers.
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    /**
     * Stops the global Koin context, so the next test does not reuse the objects this one created.
     */
    @After
    fun stopDependencyInjection() = stopKoin()

    /**
     * Reads the applications the stub holds for the user; a user JSON with no "applications" array
     * gives an empty list, so size checks read 0 rather than failing.
     */
    private fun applications(user: String = LEA): List<JsonObject> =
        JsonParser.parseString(StubServers.user(user)).asJsonObject.getAsJsonArray("applications")?.map { it.asJsonObject }.orEmpty()

    /**
     * Drives the view model directly, without any UI, to check what the apply sheet's confirm
     * records on the stub.
     */
    @Test
    fun theApplySheetsConfirmationRecordsTheApplicationAndTheJobIsThenApplied() = runBlocking {
        // Koin builds the view model with the job id as its parameter, so everything it sends
        // concerns job-2006.
        val viewModel = GlobalContext.get().get<JobAdViewModel> { parametersOf("job-2006") }
        // What the sheet's confirm button starts
        applyJobCoroutine(viewModel)

        // The confirm runs asynchronously; the test waits until confirmationResult holds a Success
        // before it reads the stub.
        awaitValue { viewModel.confirmationResult.value?.takeIf { it is Result.Success } }
        assertEquals(listOf("job-2006"), applications().map { it.get("job_ad_id").asString })
        // Fetches the job again through the repository, so the applied status comes from the
        // stub's answer and not from view model state.
        val job = (GlobalContext.get().get<HomeRepository>().getJobAd("job-2006") as Result.Success).data
        assertEquals(JobStatus.STATUS_APPLIED, job.status)

        // A job is applied to once
        applyJobCoroutine(viewModel)
        // A second confirm for the same job must end in Failure, and the stub must still hold only
        // one application.
        awaitValue { viewModel.confirmationResult.value?.takeIf { it is Result.Failure } }
        assertEquals(1, applications().size)
    }


    @Test
    fun applyingWithTheUploadedCvFromTheJobDetailSendsTheApplicationAndShowsTheSentSheet() {
        // Switches from Léa, signed in by the setup, to Inès, so the stub's applications are read
        // for INES.
        signInInes()
        // applyFromDetail uploads "cv-lea.pdf" to Inès's profile by default, which is why the
        // sheet shows that name below.
        val activity = applyFromDetail("job-2003", TwoClickApply::class.java)
        val sheet = activity.shown<JobApplicationResumeUploadBottomsheet>()
        val card = sheet.requireDialog().findViewById<View>(R.id.resume_card)!!
        // Waits until the resume card shows the uploaded CV's name; confirming before then could
        // send with no CV loaded.
        awaitValue { card.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }

        sheet.requireDialog().findViewById<View>(R.id.confirm_button)!!.tap()
        val sent = activity.shown<TwoClicksApplyCongratulationBottomsheet>()
        assertEquals(listOf("job-2003"), applications(INES).map { it.get("job_ad_id").asString })
        assertEquals(
            "Your application and your CV have been sent",
            sent.requireDialog().findViewById<TextView>(R.id.confirmation_title)!!.text.toString()
        )
        // Its button closes it, back on the job, shown full screen as before the sheets (no toolbar over it)
        sent.requireDialog().findViewById<View>(R.id.confirm_button)!!.tap()
        // Closing the congratulation sheet must return to the job detail destination and not to
        // home.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.detailedAdItemFragment } }
        assertFalse(activity.supportActionBar!!.isShowing)
    }

    /** The PDF picked through the system picker that [card] opens, previewed and confirmed; the confirm sends the
     * file as the phone then holds it: [sent]. */
    private fun pickPdf(activity: com.zenterel.zenterel.MainActivity, card: View, sent: ByteArray = ResumeTest.PDF) {
        // Taps the card until Robolectric records an activity started for a result, which is the
        // picker intent that receiveResult answers.
        val picker = awaitValue {
            card.tap()
            shadowOf(activity).nextStartedActivityForResult
        }
        // The URI's authority matches the "documents.test" provider that the calling tests
        // register.
        val picked = Uri.parse("content://documents.test/cv")
        // The preview reads the real PDF, so rendering it succeeds even when the later upload is
        // given other bytes.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { ResumeTest.PDF.inputStream() }
        // Feeds the picker's RESULT_OK back with the picked URI as data, as a document picker
        // would.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.resumePreviewOnlyFragment } }
        awaitValue { activity.findViewById<ImageView>(R.id.fg_cv_preview_iv)?.drawable }
        assertTrue(activity.findViewById<View>(R.id.fg_cv_preview_bt_next)!!.isShown)
        // Swaps the stream before confirming: with sent = notPdf the preview rendered a PDF, but
        // the upload reads "plain text" bytes and the stub refuses them.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { sent.inputStream() }
        shadowOf(activity).clickMenuItem(R.id.action_confirm)
    }

    /**
     * Reads the CV file name on the stub's profile; this is null when the profile has none.
     */
    private fun profileCv(user: String) =
        JsonParser.parseString(StubServers.user(user)).asJsonObject.getAsJsonObject("profile").get("resume_file_name")?.asString

    @Test
    fun withNoCvTheApplySheetAsksForOneAndAppliesWithTheCvPicked() {
        signInInes()
        // Registers the documents provider that pickPdf's URI resolves to.
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
        // A cover-letter job's application seen first, its letter card asking for one
        val first = applyFromDetail("job-2001", FastApply::class.java, upload = false)
        // Waits until the cover letter card has a non-empty subtitle, meaning the simplified
        // application has loaded before the test leaves it.
        awaitValue { simplifiedApplication(first).requireView().findViewById<View>(R.id.cover_letter_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it.isNotEmpty() } }
        // Presses back one step at a time until the nav controller is back on home, where
        // applyFromDetail opens the next job.
        while (first.getNavController().currentDestination?.id != R.id.homeFragment) awaitValue { first.onBackPressedDispatcher.onBackPressed() }
        // Passing first as started reuses the same activity rather than launching a second
        // MainActivity.
        val activity = applyFromDetail("job-2003", TwoClickApply::class.java, upload = false, first)
        val sheet = activity.shown<JobApplicationResumeUploadBottomsheet>()
        // No CV yet: the card asks for a CV, apply is off, and the card opens the picker
        val empty = sheet.requireDialog().findViewById<View>(R.id.resume_card)!!
        awaitValue { empty.findViewById<TextView>(R.id.title)?.text?.takeIf { it == activity.getString(R.string.cv_field_title) } }
        assertEquals(activity.getString(R.string.update_resume_view_title), empty.findViewById<TextView>(R.id.subtitle)!!.text.toString())
        // The enabled state is read from the inner view with the id button, inside the
        // confirm_button container.
        val apply = sheet.requireDialog().findViewById<View>(R.id.confirm_button)!!.findViewById<View>(R.id.button)!!
        assertFalse(apply.isEnabled)
        // The card's first child is the view that opens the picker.
        pickPdf(activity, sheet.requireDialog().findViewById<ViewGroup>(R.id.resume_card)!!.getChildAt(0))

        // The preview's confirm hands the CV back to the job's sheet, which uploads it to the profile
        val again = awaitValue { activity.shown<JobApplicationResumeUploadBottomsheet>().takeIf { it !== sheet } }
        val card = again.requireDialog().findViewById<View>(R.id.resume_card)!!
        awaitValue { card.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }
        // The CV picked in the preview is uploaded to the profile, not only attached to this
        // application.
        assertEquals("cv-lea.pdf", profileCv(INES))
        // Uploaded: nothing red under it
        assertFalse(again.requireDialog().findViewById<View>(R.id.error)!!.isShown)
        val button = again.requireDialog().findViewById<View>(R.id.confirm_button)!!.findViewById<View>(R.id.button)!!
        // Waits until the button is enabled, which happens once the upload has finished, and then
        // taps it.
        awaitValue { button.takeIf { it.isEnabled } }.tap()
        activity.shown<TwoClicksApplyCongratulationBottomsheet>()
        // Exactly one application must exist; single() fails if the stub holds none or more than
        // one.
        assertEquals("job-2003" to "cv-lea.pdf", applications(INES).single().let { it.get("job_ad_id").asString to it.get("resume").asString })
    }

    /** The file the phone holds once the preview is seen is no PDF any more: the stub refuses it. */
    private val notPdf = "plain text".toByteArray()

    @Test
    fun aCvThatTheServerRefusesShowsTheErrorInTheApplySheetAndNotWhenItOpensNext() {
        signInInes()
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
        val activity = applyFromDetail("job-2003", TwoClickApply::class.java)
        val sheet = activity.shown<JobApplicationResumeUploadBottomsheet>()
        // Passes notPdf as the bytes sent, so the preview succeeds while the stub refuses the
        // upload.
        pickPdf(activity, sheet.requireDialog().findViewById<ViewGroup>(R.id.resume_card)!!.getChildAt(0), notPdf)

        // Waits for the sheet that the preview hands back, a new instance and not the one tapped
        // before.
        val again = awaitValue { activity.shown<JobApplicationResumeUploadBottomsheet>().takeIf { it !== sheet } }
        val error = awaitValue { again.requireDialog().findViewById<TextView>(R.id.error)?.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.technical_error_message), error.text.toString())
        // The refused upload leaves the profile with the CV uploaded by applyFromDetail,
        // "cv-lea.pdf".
        assertEquals("cv-lea.pdf", profileCv(INES))
        // Opened again from the job, the sheet shows her CV, with no error
        activity.getNavController().popBackStack(R.id.homeFragment, false)
        // upload = false keeps the profile as it is, so the sheet must show the stored CV and no
        // leftover error.
        applyFromDetail("job-2003", TwoClickApply::class.java, upload = false, started = activity)
        // A new sheet instance (not again) shows that the error does not carry over from the
        // previous sheet.
        val next = awaitValue { activity.shown<JobApplicationResumeUploadBottomsheet>().takeIf { it !== again } }
        awaitValue { next.requireDialog().findViewById<View>(R.id.resume_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }
        assertFalse(next.requireDialog().findViewById<View>(R.id.error)!!.isShown)
    }

    /** The texts of [view] and of all the views it holds. */
    private fun texts(view: View): List<String> = (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }
        ?: listOfNotNull((view as? TextView)?.text?.toString())

    @Test
    fun aCvThatTheServerRefusesShowsTheErrorInTheSimplifiedApplicationAndNotInTheNextOne() {
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
        val activity = applyFromDetail("job-2001", FastApply::class.java)
        // Léa's CV comes from the default upload in applyFromDetail; the picked file is then sent
        // as notPdf and refused.
        pickPdf(activity, simplifiedApplication(activity).requireView().findViewById<ViewGroup>(R.id.resume_card)!!.getChildAt(0), notPdf)

        val refused = simplifiedApplication(activity)
        // The error is searched for in every text on the window, because it is not looked up under
        // a fixed id on this screen.
        awaitValue { texts(activity.window.decorView).takeIf { activity.getString(R.string.technical_error_message) in it } }
        // The refusal leaves Léa's profile CV unchanged.
        assertEquals("cv-lea.pdf", profileCv(LEA))
        // The next job's application shows her CV, with no error
        activity.getNavController().popBackStack(R.id.homeFragment, false)
        applyFromDetail("job-2004", FastApply::class.java, upload = false, started = activity)
        // Waits for a new simplified application fragment, since the refused one could still be
        // resumed for a moment.
        val next = awaitValue { simplifiedApplication(activity).takeIf { it !== refused } }
        awaitValue { next.requireView().findViewById<View>(R.id.resume_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }
        // Only the new fragment's own view is searched, so an error left in another window cannot
        // make this check pass.
        assertFalse(activity.getString(R.string.technical_error_message) in texts(next.requireView()))
    }

    /** The student's CV uploaded, the job's detail opened as the feed opens it, and its apply button tapped. */
    private fun applyFromDetail(jobId: String, applyRow: Class<*>, upload: Boolean = true, started: com.zenterel.zenterel.MainActivity? = null): com.zenterel.zenterel.MainActivity {
        val koin = GlobalContext.get()
        // The uploaded content is the base64 of the bytes of "%PDF-1.4 CV" with NO_WRAP; the file
        // is always named "cv-lea.pdf".
        if (upload) runBlocking { koin.get<ProfileRepository>().uploadResume("cv-lea.pdf", Base64.encodeToString("%PDF-1.4 CV".toByteArray(), Base64.NO_WRAP)) }
        val activity = started ?: mainActivity().get()
        // Waits with 1200 tries, because the signed-in start has to reach home before the job
        // detail graph is opened from it.
        awaitValue(tries = 1200) { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        val job = runBlocking { (koin.get<HomeRepository>().getJobAd(jobId) as Result.Success).data }
        // The bundle carries the job as the feed passes it, with "feedbox" as the context it was
        // opened from.
        activity.getNavController().navigate(R.id.job_detail_nav_graph, bundleOf("detailItemVD" to DetailedAdViewData.toJobOfferFromDetail(job), "openedFromContext" to "feedbox"))

        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.rv) }
        val row = awaitValue {
            // The adapter's list may not hold the apply row yet; indexOfFirst then gives -1 and
            // the loop tries again.
            val position = (list.adapter as JobDetailsAdapter).currentList.indexOfFirst { applyRow.isInstance(it) }
            // Scrolls on every try, because the RecyclerView binds a holder only after laying out
            // that position; for example, a row at index 6 returns once holder 6 exists.
            if (position >= 0) list.scrollToPosition(position)
            // The takeIf keeps a -1 position from ever returning a view.
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { position >= 0 }
        }
        row.findViewById<View>(R.id.dialog_detailed_ad_item_fg_cv_apply_btn)!!.tap()
        return activity
    }

    @Test
    fun theSimplifiedApplicationSendsTheCvPickedOverTheProfilesAndTheMessageWrittenForTheRecruiter() {
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
        // Starts Léa's profile with "cv-2024.pdf", a name that differs from the picked CV, so the
        // replacement can be seen.
        runBlocking { GlobalContext.get().get<ProfileRepository>().uploadResume("cv-2024.pdf", Base64.encodeToString("%PDF-1.4 CV".toByteArray(), Base64.NO_WRAP)) }
        val activity = applyFromDetail("job-2004", FastApply::class.java, upload = false)
        val shown = simplifiedApplication(activity)
        // The CV of the profile is on the card, under the screen's own header, with no toolbar left by the screen before
        awaitValue { shown.requireView().findViewById<View>(R.id.resume_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-2024.pdf" } }
        // The simplified application must not show the action bar that the detail screen left
        // hidden.
        assertFalse(activity.supportActionBar!!.isShowing)
        // Its tap opens the picker: the CV picked there replaces it on the profile
        pickPdf(activity, shown.requireView().findViewById<ViewGroup>(R.id.resume_card)!!.getChildAt(0))
        val screen = simplifiedApplication(activity)
        awaitValue { screen.requireView().findViewById<View>(R.id.resume_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }
        // The picked CV replaces the one on the profile on the stub.
        assertEquals("cv-lea.pdf", profileCv(LEA))
        // No message yet: apply stays off until one is written
        assertFalse(screen.viewModel.isApplyEnabled.value!!)
        // Tapping the message row opens MessageFragment, which hands the text back when it is
        // saved.
        screen.requireView().findViewById<View>(R.id.message)!!.tap()
        val message = awaitValue { activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.filterIsInstance<MessageFragment>().lastOrNull()?.takeIf { it.isResumed } }
        message.requireView().findViewById<TextView>(R.id.edit_text_message)!!.text = "Bonjour, je suis disponible dès février."
        // Saving goes through the options menu item action_save, as the toolbar's save button
        // would.
        message.onOptionsItemSelected(RoboMenuItem(R.id.action_save))

        // Waits for the simplified application to be resumed again after the message screen
        // closes.
        val back = awaitValue { activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments.filterIsInstance<SimplifiedApplicationFragment>().lastOrNull()?.takeIf { it.isResumed } }
        assertFalse(activity.supportActionBar!!.isShowing)
        // Apply becomes enabled only after the message has come back into the view model.
        awaitValue { back.viewModel.isApplyEnabled.value?.takeIf { it } }
        back.requireView().findViewById<View>(R.id.apply_button)!!.tap()
        val sent = activity.shown<TwoClicksApplyCongratulationBottomsheet>()
        val application = applications().single()
        // The stub must record the job, the picked CV's name and the message as cover_letter_text.
        assertEquals(listOf("job-2004", "cv-lea.pdf", "Bonjour, je suis disponible dès février."), listOf("job_ad_id", "resume", "cover_letter_text").map { application.get(it).asString })
        // This title differs from the two-click sheet's "Your application and your CV have been
        // sent".
        assertEquals("Your application has been sent", sent.requireDialog().findViewById<TextView>(R.id.confirmation_title)!!.text.toString())
    }

    /** The simplified application the job's detail opened, resumed. */
    private fun simplifiedApplication(activity: com.zenterel.zenterel.MainActivity) = awaitValue {
        // Also requires a created view, so callers can use requireView on the result.
        activity.supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.fragments
            .filterIsInstance<SimplifiedApplicationFragment>().lastOrNull()?.takeIf { it.isResumed && it.view != null }
    }

    @Test
    fun aCoverLetterJobIsAppliedToWithTheCvAndTheCoverLetterPickedInTheSimplifiedApplication() {
        Robolectric.setupContentProvider(ResumeTest.Documents::class.java, "documents.test")
        // No upload, so the profile has no CV and the resume card must open the picker.
        val activity = applyFromDetail("job-2001", FastApply::class.java, upload = false)
        val screen = simplifiedApplication(activity)
        // No CV on the profile: its card opens the picker, and the CV picked is uploaded to the profile
        pickPdf(activity, screen.requireView().findViewById<ViewGroup>(R.id.resume_card)!!.getChildAt(0))
        val back = simplifiedApplication(activity)
        awaitValue { back.requireView().findViewById<View>(R.id.resume_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }
        assertEquals("cv-lea.pdf", profileCv(LEA))
        // Uploaded: no error message
        assertFalse(activity.getString(R.string.technical_error_message) in texts(activity.window.decorView))

        // The job asks for a cover letter: its card opens the picker, and the letter picked goes with the application
        val letterCard = back.requireView().findViewById<View>(R.id.cover_letter_card)!!
        // For a job that asks for a cover letter, the card's title names the letter.
        assertEquals(activity.getString(R.string.cover_letter_preview_view_title), letterCard.findViewById<TextView>(R.id.title)!!.text.toString())
        val apply = back.requireView().findViewById<View>(R.id.apply_button)!!.findViewById<View>(R.id.button)!!
        // Apply stays disabled while the cover letter is missing, even with the CV uploaded.
        assertFalse(apply.isEnabled)
        // The same picker flow is used for the letter; it picks the same test file, so its name is
        // also "cv-lea.pdf".
        pickPdf(activity, (letterCard as ViewGroup).getChildAt(0))
        val last = simplifiedApplication(activity)
        // The new fragment instance must show the picked letter's name on the letter card before
        // apply is enabled.
        awaitValue { last.requireView().findViewById<View>(R.id.cover_letter_card)!!.findViewById<TextView>(R.id.subtitle)?.text?.takeIf { it == "cv-lea.pdf" } }
        awaitValue { last.requireView().findViewById<View>(R.id.apply_button)!!.findViewById<View>(R.id.button)!!.takeIf { it.isEnabled } }.tap()

        activity.shown<TwoClicksApplyCongratulationBottomsheet>()
        val application = applications().single()
        // file_name is the letter's name and resume is the CV's; both are "cv-lea.pdf" because the
        // same document was picked twice.
        assertEquals(listOf("job-2001", "cv-lea.pdf", "cv-lea.pdf"), listOf("job_ad_id", "file_name", "resume").map { application.get(it).asString })
        // The letter's file_content is decoded from base64 and compared byte for byte with
        // ResumeTest.PDF, the bytes the picker supplied.
        assertTrue(Base64.decode(application.get("file_content").asString, Base64.DEFAULT).contentEquals(ResumeTest.PDF))
    }
}
