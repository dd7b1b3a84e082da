package search

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.AsyncPagingDataDiffer
import app.jobsearch.view.JobSearchCardViewHolder
import app.jobsearch.view.JobSearchItem
import com.google.gson.JsonParser
import app.jobsearch.view.NoResultsItem
import app.status.AppStatus
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.search.AlgoliaSearchFragment
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import org.koin.core.qualifier.named
import org.robolectric.RuntimeEnvironment
import testing.mainActivity
import unleash.toggles.ToggleClient
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import com.zenterel.search.adapter.JobSearchItemAlgolia
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import testing.awaitValue
import testing.LEA
import testing.signInLea
import testing.tap
import app.deeplink2.SharedPrefsStore
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import android.os.Looper
import android.widget.TextView
import testing.signInInes

/** The Algolia search's view model from Koin against the stub's index: the query, the category facet, paging, views. */
@RunWith(RobolectricTestRunner::class)
class AlgoliaSearchTest {
    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() {
        // The app's cache of saved jobs lives as long as the process, which the next test shares
        AppStatus.savedJobIds = null
        stopKoin()
    }

    /** The Algolia search's flag on, as the app reads it. */
    private fun flagOn() {
        StubServers.toggle("algolia_search", "true")
        val flags = GlobalContext.get().get<ToggleClient>(named("abTesting"))
        awaitValue { flags.isEnabled("algolia_search", false).takeIf { it } }
    }

    /** The flag on, the app started, and the Algolia search that the Jobs tab's header opens. */
    private fun openedFromTheJobsTabsHeader(): Pair<MainActivity, AlgoliaSearchFragment> {
        flagOn()
        val activity = mainActivity().get()
        awaitValue { activity.findViewById<View>(R.id.fg_search_et_header) }.tap()
        return activity to awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.firstOrNull() as? AlgoliaSearchFragment
        }
    }

    /** The heart of [id]'s card, scrolled to as she scrolls to its card. */
    private fun heart(screen: AlgoliaSearchFragment, id: String) = awaitValue {
        val position = screen.adapter!!.snapshot().indexOfFirst { (it as? JobSearchItem)?.id == id }.takeIf { it >= 0 }
        position?.let(screen.binding!!.fgSearchRv::scrollToPosition)
        position?.let { (screen.binding!!.fgSearchRv.findViewHolderForAdapterPosition(it) as? JobSearchCardViewHolder)?.binding?.saveIcon }
    }

    /** The hits the paginator gives a list, read as a list would: to its end when [scrolled], which loads next pages. */
    private class Hits(vm: SearchViewModel) {
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<JobSearchItemAlgolia>() {
                override fun areItemsTheSame(a: JobSearchItemAlgolia, b: JobSearchItemAlgolia) = a.objectID == b.objectID
                override fun areContentsTheSame(a: JobSearchItemAlgolia, b: JobSearchItemAlgolia) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
        )

        init {
            CoroutineScope(Dispatchers.Main).launch { vm.paginator.flow.collectLatest(differ::submitData) }
        }

        fun ids(expected: Int, scrolled: Boolean = false): List<String> = awaitValue {
            if (scrolled && differ.itemCount > 0) differ.getItem(differ.itemCount - 1)
            differ.snapshot().items.mapNotNull { it.objectID }.takeIf { it.size == expected }
        }
    }

    @Test
    fun aQueryFindsItsHitsPageByPageAndACategoryNarrowsThemWithDisjunctiveCounts() {
        val vm = GlobalContext.get().get<SearchViewModel>()
        val hits = Hits(vm)
        // 12 jobs at 10 a page: the second page comes when the list reaches the end
        assertEquals(10, hits.ids(10).size)
        assertEquals(12, hits.ids(12, scrolled = true).toSet().size)

        vm.searchBox.setQuery("stage")
        assertEquals(setOf("job-2001", "job-2003", "job-2006", "job-2007", "job-2009", "job-2011", "job-2012"), hits.ids(7).toSet())
        vm.categoryFacets.toggle("Data et analyse")
        assertEquals(setOf("job-2006", "job-2007"), hits.ids(2).toSet())
        // the category's own refinement leaves out of its counts, so the other categories keep theirs
        val counts = mapOf("Data et analyse" to 2, "Développement logiciel" to 1, "Finance" to 2, "Ingénierie mécanique" to 1, "Marketing" to 1)
        assertEquals(counts, vm.categoryFacets.facets.associate { it.value to it.count })

        // each page of hits shown is sent to Insights as a view event of the anonymous user
        val views = awaitValue { StubServers.delivered("insights.algolia.io").takeIf { "job-2006" in it } }
        assertTrue(views, "\"eventType\":\"view\"" in views && "\"userToken\":\"anonymous-" in views && "job_ads_search" in views)
    }

    @Test
    fun withTheFlagOnAJobsLinkOpensTheAlgoliaSearchForHerSchoolAndAHitOpensItsJob() {
        flagOn()
        val app = RuntimeEnvironment.getApplication()
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/job-offers"), app, MainActivity::class.java)).get()
        val screen = awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments.firstOrNull() as? AlgoliaSearchFragment
        }
        fun cards(count: Int) = awaitValue {
            screen.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.map { it.id }?.takeIf { it.size == count }
        }

        // Her school's filter is applied from her profile: Brissac's private internship stays out of her 11 jobs,
        // whose second page the list loads as it shows the first
        assertTrue("job-2003" !in cards(11))
        assertEquals(11, screen.adapter!!.resultCount)
        screen.binding!!.searchView.setQuery("stage", false)
        assertEquals(setOf("job-2001", "job-2006", "job-2007", "job-2009", "job-2011", "job-2012"), cards(6).toSet())
        assertEquals("Stage", screen.adapter!!.snapshot().items.filterIsInstance<JobSearchItem>().first { it.id == "job-2006" }.contractType)

        // a hit opens its job through the backend's GetJobAd
        screen.onOpenJob("job-2006")
        val detail = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.detailedAdItemFragment } }
        assertEquals("job-2006", (detail.arguments?.get("detailItemVD") as DetailedAdViewData).id)
    }

    @Test
    fun withTheFlagOnTheJobsTabsHeaderOpensTheAlgoliaSearchWithHerJobsAtOnce() {
        val (activity, screen) = openedFromTheJobsTabsHeader()
        // her school's 11 jobs, not the no-results row
        val cards = awaitValue { screen.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.takeIf { it.size == 11 } }
        assertTrue("job-2003" !in cards.map { it.id })
        assertTrue(screen.adapter!!.snapshot().items.none { it is NoResultsItem })
        // a hit opened before any query opens its job, and back shows her jobs again
        screen.binding!!.fgSearchRv.findContainingItemView(heart(screen, "job-2006"))!!.tap()
        val detail = awaitValue { activity.getNavController().currentBackStackEntry?.takeIf { it.destination.id == R.id.detailedAdItemFragment } }
        assertEquals("job-2006", (detail.arguments?.get("detailItemVD") as DetailedAdViewData).id)
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { screen.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.takeIf { it.size == 11 } }

        // opened again after a query, the box shows the query whose hits the list keeps
        screen.binding!!.searchView.setQuery("alternance", false)
        awaitValue { screen.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.takeIf { it.size == 2 } }
        activity.onBackPressedDispatcher.onBackPressed()
        awaitValue { activity.findViewById<View>(R.id.fg_search_et_header)?.takeIf { it.isShown } }.tap()
        val again = awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments
                .firstOrNull { it is AlgoliaSearchFragment && it !== screen && it.binding != null } as? AlgoliaSearchFragment
        }
        awaitValue { again.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.takeIf { it.size == 2 } }
        assertEquals("alternance", again.binding!!.searchView.query.toString())
        assertFalse(again.binding!!.searchView.isIconified)
    }

    @Test
    fun withTheFlagOnTheSavedJobsButtonStillOpensThemAfterTheAppComesBack() {
        flagOn()
        val host = mainActivity()
        val activity = host.get()
        awaitValue { activity.findViewById<View>(R.id.fg_search_et_header) }.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.algoliaSearchFragment } }
        awaitValue { activity.findViewById<View>(R.id.action_navigate_saved) }
        // sent to the background and brought back, the search stays on screen with its button
        host.pause().stop().restart().resume()
        awaitValue { activity.findViewById<View>(R.id.action_navigate_saved) }.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.parent?.id == R.id.job_saved_nav_graph } }
    }

    @Test
    fun aStudentSigningInAfterAnotherOfAnotherSchoolFindsNoExclusiveOfferOfTheOthersSchool() {
        signInInes()
        val (activity, screen) = openedFromTheJobsTabsHeader()
        // Inès sees her school's exclusive offer among the 12 jobs
        awaitValue { screen.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.takeIf { it.size == 12 && it.any { job -> job.id == "job-2003" } } }
        activity.onBackPressedDispatcher.onBackPressed()
        activity.getRootView().selectedItemId = R.id.profile_nav_graph
        awaitValue { activity.findViewById<View>(R.id.action_go_to_params) }.tap()
        awaitValue { activity.findViewById<View>(R.id.fg_settings_log_out_bt) }.tap()

        // Léa, who has seen the notification screen on this phone, signs in there: her search shows her school's 11 jobs
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.landingFragment } }
        SharedPrefsStore.prefs.edit().putBoolean("DISPLAYED_NOTIFICATION_PERMISSION", true).commit()
        awaitValue { activity.findViewById<View>(R.id.fragment_landing_bn_sign_in) }.tap()
        awaitValue { activity.findViewById<TextView>(R.id.fg_sign_in_et_username) }.text = LEA
        activity.findViewById<View>(R.id.fg_sign_in_btn_login)!!.tap()
        awaitValue { activity.findViewById<TextView>(R.id.fg_sign_in_et_password)?.takeIf { it.isShown } }.text = "Lea-Valmont-26"
        activity.findViewById<View>(R.id.fg_sign_in_btn_login)!!.tap()
        awaitValue { activity.findViewById<View>(R.id.fg_search_et_header)?.takeIf { it.isShown } }.tap()
        val again = awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments
                .firstOrNull { it is AlgoliaSearchFragment && it !== screen && it.binding != null } as? AlgoliaSearchFragment
        }
        val cards = awaitValue { again.adapter?.snapshot()?.items?.filterIsInstance<JobSearchItem>()?.takeIf { it.size >= 11 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(11, again.adapter!!.snapshot().items.filterIsInstance<JobSearchItem>().size)
        assertTrue("job-2003" !in cards.map { it.id })
    }

    @Test
    fun withTheFlagOnAHitsHeartSavesItsJobOnTheBackendAndASecondTapUnsavesIt() {
        val (activity, screen) = openedFromTheJobsTabsHeader()
        screen.binding!!.searchView.setQuery("data", false)
        fun heart(id: String) = heart(screen, id)
        fun savedIds() = JsonParser.parseString(StubServers.user(LEA)).asJsonObject.getAsJsonArray("saved_job_ids").map { it.asString }
        val rankDialog = { activity.supportFragmentManager.findFragmentByTag("RankDialog") }

        heart("job-2007").tap()
        awaitValue { heart("job-2007").takeIf { it.isSelected } }
        assertEquals(listOf("job-2007"), savedIds())
        // a second tap unsaves it, and the rate-app sheet counts it as no save
        heart("job-2007").tap()
        awaitValue { heart("job-2007").takeIf { !it.isSelected } }
        assertEquals(emptyList<String>(), savedIds())
        assertNull(rankDialog())

        heart("job-2002").tap()
        awaitValue { rankDialog() }
        assertEquals(listOf("job-2002"), savedIds())
    }

    @Test
    fun withTheFlagOnAJobSavedInItsDetailShowsSavedOnItsHeartOnComingBack() {
        val (activity, screen) = openedFromTheJobsTabsHeader()
        val fragments = { (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments }
        screen.binding!!.searchView.setQuery("data", false)
        screen.binding!!.fgSearchRv.findContainingItemView(heart(screen, "job-2007"))!!.tap()
        val detail = awaitValue { fragments().filterIsInstance<DetailedAdItemFragment>().lastOrNull()?.takeIf { it.isResumed } }
        val save = detail.requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)!!
        save.tap()
        awaitValue { save.contentDescription?.takeIf { it == "Remove the job from your saved jobs" } }
        activity.onBackPressedDispatcher.onBackPressed()

        // Back on the hits, its heart shows it saved
        awaitValue { heart(screen, "job-2007").takeIf { it.isSelected } }
    }
}
