package resume

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenterel.core.entities.documents.PreviewDocument
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** The CV screens from the app's link, for the stub's student: a PDF picked as the system picker hands it back. */
@RunWith(RobolectricTestRunner::class)
class ResumeTest {
    /** Plays the device's documents: one PDF of the given size, by name and type (its content: [pick]). */
    class Documents : ContentProvider() {
        /**
         * Returning true tells the platform the provider is ready to serve queries.
         */
        override fun onCreate() = true
        /**
         * The type is the same for every URI, so whatever the app picks passes as a PDF.
         */
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Returns one row whatever the projection or selection. The display name has no extension,
         * yet the tests expect "cv-lea.pdf" on screen and in the stub. The size is read from the
         * companion at each query, so a changed size applies to the next pick.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>("cv-lea", size)) }
        /**
         * The writing operations change nothing: insert returns no URI, and delete and update
         * report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /**
     * These values live for the whole test process and are shared by every test in this class.
     */
    companion object {
        /** A CV of two A4 pages. */
        val PDF = ("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n" +
            "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 595 842] >> endobj\n" +
            "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n").toByteArray()
        /**
         * This is the size the provider reports, which starts as the real byte length of PDF.
         * aFileOverTheSizeLimitShowsTheError raises it and then restores this same value.
         */
        var size = PDF.size.toLong()
    }

    @Before
    fun signIn() {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
        // Registers Documents under the authority "documents.test", the same one as the URI pick()
        // returns, so the app's name and size query reaches it.
        Robolectric.setupContentProvider(Documents::class.java, "documents.test")
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /**
     * Opens MainActivity with a VIEW intent for the CV link, targeted explicitly at MainActivity,
     * and returns once the nav controller is on the current-CV screen.
     */
    private fun currentCvScreen(): MainActivity {
        val app = RuntimeEnvironment.getApplication()
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("companyapp://current_resume"), app, MainActivity::class.java)).get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.currentCVFragment } }
        return activity
    }

    /** Taps "add a new CV" and hands the picker's answer back: the PDF of the test's documents. */
    private fun pick(activity: MainActivity, button: Int = R.id.fg_current_cv_upload_bt) {
        // The tap is inside the retried block, so it repeats until the button responds and a start
        // for result is recorded.
        val picker = awaitValue {
            activity.findViewById<TextView>(button)!!.tap()
            shadowOf(activity).nextStartedActivityForResult
        }
        // The started intent wraps the actual request in EXTRA_INTENT, the way a chooser does, so
        // the GET_CONTENT request is unwrapped from it.
        val asked = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_GET_CONTENT to "application/pdf", asked.action to asked.type)
        val picked = Uri.parse("content://documents.test/cv")
        // Opening the picked URI reads the PDF bytes; the supplier builds a new stream for every
        // open, so the preview and the upload can each read the file.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { PDF.inputStream() }
        // The result is delivered to the request made with picker.intent, with the picked URI as
        // its data.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
    }

    @Test
    fun aPickedPdfIsPreviewedUploadedShownAndDeleted() {
        val activity = currentCvScreen()
        pick(activity)

        // the file passes the checks: its preview shows its first page; its confirm sends it
        awaitValue { activity.findViewById<ImageView>(R.id.fg_cv_preview_iv)?.drawable }
        // The confirm menu item sends the previewed file.
        shadowOf(activity).clickMenuItem(R.id.action_confirm)

        awaitValue { activity.findViewById<TextView>(R.id.view_card_current_cv_item_title)?.text?.takeIf { it == "cv-lea.pdf" } }
        // The upload counts as done only once the stub student's JSON names the file.
        assertTrue(StubServers.user(LEA).contains("\"resume_file_name\":\"cv-lea.pdf\""))

        // its preview now shows the copy the profile names, fetched from its address
        activity.findViewById<View>(R.id.view_card_current_cv_item_see_bt)!!.tap()
        // After the upload, the preview's argument is an OnlineDocument, not the local file.
        val stored = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.previewDocumentFragment } }
        assertTrue(stored.arguments!!.getParcelable("previewDocument", PreviewDocument::class.java) is PreviewDocument.OnlineDocument)
        // A visible next button shows the stored copy loaded with more than one page.
        awaitValue { activity.findViewById<View>(R.id.fg_cv_preview_bt_next)?.takeIf { it.isShown } }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.currentCVFragment } }

        activity.findViewById<TextView>(R.id.fg_current_cv_delete_cv_bt)!!.tap()
        // Deleting is confirmed when the field is gone from the stub student's JSON.
        awaitValue { StubServers.user(LEA).takeIf { "resume_file_name" !in it } }
    }

    /** The profile's CV shortcut, for a student without a CV: how to add one. */
    private fun cvShortcut(): MainActivity {
        val activity = mainActivity().get()
        // The first wait for home gets 1200 tries, more than the default.
        awaitValue(tries = 1200) { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        activity.getNavController().navigate(R.id.profile_nav_graph)
        // The shortcut graph is opened from inside the profile graph; its first screen is the
        // choice of method that the test waits for.
        activity.getNavController().navigate(R.id.resume_shortcut_graph)
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.resumeSelectMethodFragment } }
        return activity
    }

    @Test
    fun theCvShortcutPreviewsThePdfPickedFromThePhone() {
        val activity = cvShortcut()
        pick(activity, R.id.upload_button)

        val preview = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.previewDocumentFragment } }
        // A picked file reaches the preview as a FileDocument that carries its name and URI.
        val document = preview.arguments!!.getParcelable("previewDocument", PreviewDocument::class.java) as PreviewDocument.FileDocument
        // The name has .pdf added to the provider's "cv-lea", and the URI is the one that was
        // picked.
        assertEquals("cv-lea.pdf" to "content://documents.test/cv", document.fileName to document.fileUri)
        // its two pages, the first shown, then the next
        val page = awaitValue { activity.findViewById<ImageView>(R.id.fg_cv_preview_iv)?.drawable as? BitmapDrawable }
        // The PDF's pages have no content, so the centre pixel of the rendered first page is
        // white.
        assertEquals(Color.WHITE, page.bitmap.getPixel(page.bitmap.width / 2, page.bitmap.height / 2))
        val next = activity.findViewById<View>(R.id.fg_cv_preview_bt_next)!!
        val previous = activity.findViewById<View>(R.id.fg_cv_preview_bt_previous)!!
        // On the first of two pages, only next is shown.
        assertEquals(true to false, next.isShown to previous.isShown)
        next.tap()
        // On the last page, previous replaces next.
        awaitValue { previous.takeIf { it.isShown && !next.isShown } }
        previous.tap()
        awaitValue { next.takeIf { it.isShown && !previous.isShown } }
    }

    @Test
    fun theCvLinkSentByMailAsksToUploadTheCv() {
        val activity = cvShortcut()
        // The link is shared once the profile has loaded
        val chooser = awaitValue {
            // The tap is retried until the share starts an activity, which happens once the
            // profile has loaded.
            activity.findViewById<View>(R.id.send_link_button)!!.tap()
            shadowOf(activity).nextStartedActivity
        }
        // The link is the EXTRA_TEXT of the intent wrapped in the chooser.
        val link = Uri.parse(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("upload_resume" to "app", link.getQueryParameter("action") to link.getQueryParameter("utm_source"))
    }

    @Test
    fun aCvTheServerRefusesShowsTheErrorAndNoCvToSeeOrDelete() {
        val activity = currentCvScreen()
        pick(activity)
        awaitValue { activity.findViewById<ImageView>(R.id.fg_cv_preview_iv)?.drawable }
        // The file the phone holds by the confirm is no PDF any more: the stub refuses it
        shadowOf(activity.contentResolver).registerInputStreamSupplier(Uri.parse("content://documents.test/cv")) { "plain text".byteInputStream() }
        shadowOf(activity).clickMenuItem(R.id.action_confirm)

        val error = awaitValue { activity.findViewById<TextView>(R.id.fg_current_cv_error)?.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.technical_error_message), error.text.toString())
        // After the refusal, the screen offers the upload button again.
        awaitValue { activity.findViewById<View>(R.id.fg_current_cv_upload_bt)?.takeIf { it.isShown } }
        // Neither the see button nor the delete button is shown, because no CV was stored.
        assertEquals(false to false, activity.findViewById<View>(R.id.view_card_current_cv_item_see_bt)!!.isShown to activity.findViewById<View>(R.id.fg_current_cv_delete_cv_bt)!!.isShown)
    }

    @Test
    fun aCvDeleteTheBackendFailsShowsTheErrorUntilDeletingAgainSucceeds() {
        val activity = currentCvScreen()
        pick(activity)
        awaitValue { activity.findViewById<ImageView>(R.id.fg_cv_preview_iv)?.drawable }
        shadowOf(activity).clickMenuItem(R.id.action_confirm)
        awaitValue { activity.findViewById<TextView>(R.id.view_card_current_cv_item_title)?.text?.takeIf { it == "cv-lea.pdf" } }

        // Makes the next request to that host fail, so the first delete fails.
        StubServers.failNext("apigw.zenterel.com")
        activity.findViewById<View>(R.id.fg_current_cv_delete_cv_bt)!!.tap()
        val error = awaitValue { activity.findViewById<TextView>(R.id.fg_current_cv_error)?.takeIf { it.isShown } }
        assertEquals(activity.getString(R.string.technical_error_message), error.text.toString())
        // deleted at the second try, the CV goes and so does the error
        activity.findViewById<View>(R.id.fg_current_cv_delete_cv_bt)!!.tap()
        awaitValue { StubServers.user(LEA).takeIf { "resume_file_name" !in it } }
        // The delete button disappears once the CV is gone.
        awaitValue { activity.findViewById<View>(R.id.fg_current_cv_delete_cv_bt)?.takeIf { !it.isShown } }
        // The error view read earlier is hidden again by the successful delete.
        assertEquals(false, error.isShown)
    }

    @Test
    fun aFileOverTheSizeLimitShowsTheError() {
        // 2000 × 1024 = 2,048,000 bytes is the size the provider reports; the file's real bytes
        // are unchanged, so only the reported size can trip the limit.
        size = 2000L * 1024
        // The finally block restores size even when an assertion fails, because every later test
        // reads it.
        try {
            val activity = currentCvScreen()
            pick(activity)

            val error = awaitValue { activity.findViewById<TextView>(R.id.fg_current_cv_error)?.takeIf { it.isShown } }
            assertEquals(activity.getString(R.string.update_resume_view_file_too_big_error_message), error.text.toString())
            // The too-big file never reaches the preview; the app stays on the current-CV screen.
            assertEquals(R.id.currentCVFragment, activity.getNavController().currentDestination?.id)
        } finally {
            size = PDF.size.toLong()
        }
    }
}
