package home

import android.content.Intent
import android.net.Uri
import android.view.View
import app.api.Result
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.FeedItem
import app.feed.items.HomeFeedAdapter
import app.feed.items.JobItem
import app.feed.items.ShortListItem
import app.home.HomeViewModel
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import app.jobs.ShortlistStatus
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
import org.robolectric.RuntimeEnvironment
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInLea

/** The home tab's data: the job feed and its card actions through the tab's view model, shortlist answers and the job
 * alert, for a signed-in student. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val home get() = GlobalContext.get().get<HomeRepository>()

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun feedIds(token: String = "") = runBlocking { (home.getAdFeed(token, false) as Result.Success).data }

    /** The Jobs tab's view model, its feed loaded as the screen loads it on opening. */
    private fun loadedFeed() = GlobalContext.get().get<HomeViewModel>().apply { loadFeed(); rows(12) }

    /** The feed's rows once a load has brought [size] of them. */
    private fun HomeViewModel.rows(size: Int) =
        awaitValue { (adFeedLiveData.value as? Result.Success)?.data?.takeIf { it.homeItems.size == size } }

    private fun FeedItem.id() = (this as? ShortListItem)?.id ?: (this as JobItem).id

    /** The Jobs tab as the signed-in start opens it, and its feed's adapter. */
    private fun jobsTab(): Pair<MainActivity, HomeFeedAdapter> {
        val activity = mainActivity().get()
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_home_job_rv) }
        return activity to awaitValue { list.adapter as? HomeFeedAdapter }
    }

    /** The ids of the feed's rows once [shown] holds for them. */
    private fun HomeFeedAdapter.rowsOnceShown(shown: (List<String>) -> Boolean): List<String> {
        var rows = emptyList<String>()
        return runCatching { awaitValue { currentList.map { (it as? ShortListItem)?.id ?: (it as? JobItem)?.id ?: it::class.simpleName!! }.also { rows = it }.takeIf(shown) } }
            .getOrElse { throw AssertionError("the feed showed $rows") }
    }

    @Test
    fun theJobsTabListsTheFeedAndPagesOnScroll() {
        val (activity, adapter) = jobsTab()
        val first = adapter.rowsOnceShown { "job-2006" in it }
        assertEquals(listOf("shl-3001", "shl-3002", "job-2006", "job-2001"), first.take(4))
        val list = activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)!!
        val all = adapter.rowsOnceShown { rows -> (rows.count { it.startsWith("job-") } == 11).also { if (!it) list.scrollToPosition(adapter.itemCount - 1) } }
        assertFalse("job-2003" in all)
    }

    @Test
    fun savingAJobMakesItSavedOnTheStub() = runBlocking {
        val feed = loadedFeed()
        feed.saveJobAd("job-2004", swipe = false)

        awaitValue { feed.jobAdActionLiveData.value as? Result.Success }
        val saved = (home.getSavedJobListAd("", true) as Result.Success).data.jobList
        assertEquals(listOf("job-2004"), saved.map { it.jobId })
        assertEquals(null, feed.findJobAdById("job-2004"))
        assertFalse(feedIds().jobList.any { it.jobId == "job-2004" })
    }

    @Test
    fun dismissingRemovesTheJobFromTheFeed() = runBlocking {
        val feed = loadedFeed()
        feed.dismissJobAd("job-2006")

        awaitValue { feed.jobAdActionLiveData.value as? Result.Success }
        assertEquals(null, feed.findJobAdById("job-2006"))
        assertEquals("job-2001", feedIds().jobList.first().jobId)
    }

    @Test
    fun acceptingAndRejectingAShortlistReachTheStub() = runBlocking {
        assertTrue(home.acceptShortlist("shl-3001") is Result.Success)
        assertTrue(home.rejectShortlist("shl-3002") is Result.Success)

        assertEquals(ShortlistStatus.APPLY, (home.getShortlistAd("shl-3001") as Result.Success).data.status)
        assertEquals(ShortlistStatus.DISMISS, (home.getShortlistAd("shl-3002") as Result.Success).data.status)
        assertTrue(feedIds().shortlists.isEmpty())
        // A shortlist is answered once
        assertTrue(home.acceptShortlist("shl-3002") is Result.Failure)
    }

    @Test
    fun theJobAlertListsTheJobsOfTheUsersAlert() = runBlocking {
        assertEquals(listOf("job-2006", "job-2001"), (home.getIxriTix() as Result.Success).data.map { it.jobId })
    }

    @Test
    fun theShortlistMoreInfoPageOpensFromItsLink() {
        val app = RuntimeEnvironment.getApplication()
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_to_shortlist_more_info)), app, MainActivity::class.java)).get()

        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.shortlistMoreInfoFragment } }
        awaitValue { activity.window.decorView.findViewWithText(app.getString(R.string.shortlist_more_info_title)) }
    }
}

private fun View.findViewWithText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
