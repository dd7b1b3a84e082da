package jobdetail

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.detail.CompanyDetails
import app.detail.Description
import app.detail.ExternalJobApply
import app.detail.Header
import com.rudderstack.android.sdk.core.RudderClient
import app.detail.JobApplied
import app.detail.JobDetailsAdapter
import com.google.gson.JsonParser
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import app.api.Result
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import com.zenterel.jobdetails.addetailed.twoca.message.MessageFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.LEA
import testing.awaitValue
import testing.mainActivity
import testing.signInLea
import testing.tap

/** The job detail, opened from MainActivity as the feed opens it, for a student signed in on the stubs. */
@RunWith(RobolectricTestRunner::class)
class JobDetailTest {
    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The detail of the job: the app fetches it as the feed does, then opens the job detail graph with it. */
    private fun openJob(id: String, activity: MainActivity = mainActivity().get()) =
        open(activity) { DetailedAdViewData.toJobOfferFromDetail((GlobalContext.get().get<HomeRepository>().getJobAd(id) as Result.Success).data) }

    private fun open(activity: MainActivity, item: suspend () -> DetailedAdViewData): Pair<MainActivity, DetailedAdItemFragment> {
        // The signed-in start lands on the home tab (still an empty screen here), where the feed opens a job
        awaitValue(tries = 1200) { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        activity.getNavController().navigate(
            R.id.job_detail_nav_graph,
            bundleOf("detailItemVD" to runBlocking { item() }, "openedFromContext" to "feedbox")
        )
        val fragment = awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
                .childFragmentManager.fragments.filterIsInstance<DetailedAdItemFragment>().lastOrNull()?.takeIf { it.isResumed }
        }
        return activity to fragment
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun View.find(predicate: (View) -> Boolean): View? =
        if (predicate(this)) this else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(predicate) } }

    @Test
    fun aJobOpensItsDetailWithTitleCompanyAndDescription() {
        val (_, fragment) = openJob("job-2001")
        val root = fragment.requireView()
        // With its contract, the experience it asks for and its remote work as the student reads them; the apply bar
        // names the student
        awaitValue { root.texts().takeIf { it.containsAll(listOf("Stage Développeur Android", "Atelier Nord Logiciels", "Stage", "Débutant accepté", "Télétravail partiel")) } }
        assertEquals("Léa Martin", root.findViewById<TextView>(R.id.sticky_apply_name)!!.text.toString())
        // The description is further down the list
        val list = root.findViewById<RecyclerView>(R.id.rv)!!
        list.scrollToPosition(fragment.viewModel.items.indexOfFirst { it is Description })
        val description = awaitValue {
            (root.find { it is WebView } as WebView?)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }
        }
        assertTrue(description.contains("Rejoignez l'équipe mobile"))
        // The company block names the company's size as the student reads it
        awaitValue { fragment.rowOf(CompanyDetails::class.java).texts().takeIf { "PME" in it } }
    }

    /** The list scrolled to the first row of the kind, once it is laid out. */
    private fun DetailedAdItemFragment.rowOf(kind: Class<*>): View {
        val list = requireView().findViewById<RecyclerView>(R.id.rv)!!
        // Found in the list the adapter shows, and scrolled to again until the list has laid it out
        return awaitValue {
            val position = (list.adapter as JobDetailsAdapter).currentList.indexOfFirst { kind.isInstance(it) }
            if (position >= 0) list.scrollToPosition(position)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { position >= 0 }
        }
    }

    @Test
    fun theHeartSavesTheJobOnTheStubAndAgainRemovesIt() {
        val (_, fragment) = openJob("job-2001")
        val heart = fragment.requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)!!
        awaitValue { heart.takeIf { it.isShown } }.tap()
        awaitValue { StubServers.user(LEA).takeIf { "job-2001" in JsonParser.parseString(it).asJsonObject.getAsJsonArray("saved_job_ids").toString() } }
        awaitValue { heart.contentDescription?.takeIf { it == "Remove the job from your saved jobs" } }

        heart.tap()
        awaitValue { StubServers.user(LEA).takeIf { "job-2001" !in JsonParser.parseString(it).asJsonObject.getAsJsonArray("saved_job_ids").toString() } }
        awaitValue { heart.contentDescription?.takeIf { it == "Save the job" } }
    }

    @Test
    fun followingTheCompanyIsKeptOnTheStub() {
        val (_, fragment) = openJob("job-2001")
        val button = { screen: DetailedAdItemFragment -> screen.rowOf(CompanyDetails::class.java).findViewById<TextView>(R.id.follow_company_button)!! }
        val followed = { StubServers.user(LEA).let { "cmp-atelier-nord" in JsonParser.parseString(it).asJsonObject.get("followed_company_ids").toString() } }
        assertEquals("Follow", button(fragment).text.toString())
        // A follow the backend refuses goes back to Follow
        StubServers.failNext("apigw.zenterel.com")
        button(fragment).tap()
        awaitValue { button(fragment).takeIf { it.text.toString() == "Follow" } }
        button(fragment).tap()

        awaitValue { followed().takeIf { it } }
        assertEquals("Following", button(fragment).text.toString())
        // Back on the feed, the job's detail again shows it followed, as the stub answers, and unfollows it
        val activity = fragment.requireActivity() as MainActivity
        activity.getNavController().popBackStack()
        val (_, again) = openJob("job-2001", activity)
        awaitValue { again.viewModel.items.filterIsInstance<CompanyDetails>().firstOrNull()?.takeIf { it.isFollowed } }
        button(again).tap()
        awaitValue { followed().takeIf { !it } }
    }

    @Test
    fun anExternalApplyJobOpensItsUrlInTheWebViewSheet() {
        val (_, fragment) = openJob("job-2002")
        fragment.rowOf(ExternalJobApply::class.java).findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_apply_company)!!.tap()

        val sheet = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        val page = sheet.findViewById<WebView>(R.id.webView)!!
        assertEquals("https://www.zenterel.com/jobs/job-2002", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun theCompanysNameOpensItsPageInTheWebViewSheet() {
        val (_, fragment) = openJob("job-2001")
        // Once the company block is loaded, the header's company name opens the company's page
        fragment.rowOf(CompanyDetails::class.java)
        fragment.rowOf(Header::class.java).findViewById<View>(R.id.company_name)!!.tap()

        val sheet = awaitValue { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(shadowOf(sheet.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl.startsWith("https://www.zenterel.com/companies/"))
        // Opening the company's page is no click on apply
        val tracked = GlobalContext.get().get<RudderClient>().messages
        assertEquals(emptyList<String>(), synchronized(tracked) { tracked.mapNotNull { it.name }.filter { it == "job_ad_apply_click" } })
    }

    @Test
    fun aShortlistOfTheFeedIsAcceptedFromItsDetail() {
        val (activity, fragment) = open(mainActivity().get()) {
            val feed = (GlobalContext.get().get<HomeRepository>().getAdFeed("", false) as Result.Success).data
            DetailedAdViewData.toShortlist(feed.shortlists.first { it.id == "shl-3001" })
        }
        val bar = fragment.requireView().findViewById<ViewGroup>(R.id.sticky_container)!!
        awaitValue { bar.findViewById<View>(R.id.sticky_shortlist_accept)?.takeIf { it.isShown } }.tap()

        awaitValue { StubServers.user(LEA).takeIf { "\"shl-3001\":\"STATUS_APPLIED\"" in it } }
        awaitValue { activity.window.decorView.texts().takeIf { "Your application was sent to the recruiter" in it } }
        // Answered: the bar goes, and the detail says the shortlist was accepted
        awaitValue { fragment.viewModel.items.filterIsInstance<JobApplied>().firstOrNull() }
        assertFalse(bar.findViewById<View>(R.id.sticky_shortlist_accept)?.isShown ?: false)
    }

    @Test
    fun aShortlistIsSharedByItsLinkFromItsDetail() {
        val (activity, fragment) = open(mainActivity().get()) {
            val feed = (GlobalContext.get().get<HomeRepository>().getAdFeed("", false) as Result.Success).data
            DetailedAdViewData.toShortlist(feed.shortlists.first { it.id == "shl-3001" })
        }
        awaitValue { fragment.requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_share)?.takeIf { it.isShown } }.tap()

        // The chooser shares the company's page with the campaign's parameters
        val chooser = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("https://www.zenterel.com/companies/banque-de-la-loire?utm_campaign=job+shared&utm_medium=referral&utm_source=app", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aJobIsSharedByItsPageFromItsDetail() {
        val (activity, fragment) = openJob("job-2001")
        // once the job is loaded (its description shown), as the share is tracked for a loaded job only
        fragment.rowOf(Description::class.java)
        awaitValue { fragment.requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_share)?.takeIf { it.isShown } }.tap()

        // The chooser shares the job's page with the campaign's parameters, and the share is tracked
        val share = awaitValue { shadowOf(activity).nextStartedActivity }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.zenterel.com/jobs/job-2001?utm_campaign=job+shared&utm_medium=referral&utm_source=app", share.getStringExtra(Intent.EXTRA_TEXT))
        val tracked = GlobalContext.get().get<RudderClient>().messages
        awaitValue { synchronized(tracked) { tracked.firstOrNull { it.name == "job_ad_share" } } }
    }

    @Test
    fun theMessageToTheRecruiterIsHandedBackWhenSaved() {
        val (activity, _) = openJob("job-2001")
        var handedBack: String? = null
        activity.supportFragmentManager.setFragmentResultListener("requestMessage", activity) { _, result -> handedBack = result.getString("messageResult") }
        // The simplified application opens it with the message written so far
        activity.getNavController().navigate(R.id.messageFragment, bundleOf("currentMessage" to "Bonjour"))
        val screen = awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
                .childFragmentManager.fragments.filterIsInstance<MessageFragment>().lastOrNull()?.takeIf { it.isResumed }
        }
        val text = screen.requireView().findViewById<TextView>(R.id.edit_text_message)!!
        assertEquals("Bonjour", text.text.toString())
        text.text = "Bonjour, je suis disponible dès février."
        assertEquals("40/1000", screen.requireView().findViewById<TextView>(R.id.message_text_limit)!!.text.toString())

        screen.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        awaitValue { handedBack }
        assertEquals("Bonjour, je suis disponible dès février.", handedBack)
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.detailedAdItemFragment } }
    }
}
