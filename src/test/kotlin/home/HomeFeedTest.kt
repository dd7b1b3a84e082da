/*
 * Drives the Jobs tab end to end under Robolectric for a student signed in on the stub servers:
 * the job feed and its paging, card actions (open, save, swipe), shortlist answers, the rate-app
 * prompt, the school's menu logo and the job alert. Each test opens MainActivity through
 * `mainActivity`, often with a deep-link intent, then polls the UI with `awaitValue` until a view,
 * destination or list state appears. Results are checked two ways: through the shown views and
 * through `HomeRepository` or `ProfileApi` calls against the stubs. The private helpers find rows
 * by id, scroll cards into view and reach the detail fragment the feed opened.
 */
package home

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import app.analytics2.AnalyticsTracker
import com.google.gson.JsonParser
import org.koin.core.qualifier.named
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import app.session.TokenToSessionRepository
import com.zenterel.core.authentication.UserAuthenticator
import signin.SignInRepository
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.Result
import app.deeplink2.SharedPrefsStore
import app.feed.items.HomeFeedAdapter
import app.feed.items.HomeItemViewHolder
import app.feed.items.JobItem
import app.feed.items.ShortListItem
import app.jobs.ShortlistStatus
import app.status.AppStatus
import app.rank.ui.MailFeedbackDialog
import app.rank.ui.RankAppDialog
import app.ui.savedjobs.SavedJobsHelper
import com.google.android.material.slider.Slider
import com.zenterel.core.entities.job.DetailedAdViewData
import com.zenterel.home.job.latest.IxriTixFragment
import com.zenterel.jobdetails.addetailed.DetailedAdItemFragment
import ixritix.LatestJobListItem
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import kotlinx.coroutines.runBlocking
import java.time.Duration
import org.junit.After
import profile.ProfileApi
import com.zenterel.core.entities.profile.ContractDurationRequest
import com.zenterel.core.entities.profile.SearchCriteriaRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import unleash.toggles.ToggleClient
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.awaitValue
import testing.mainActivity
import testing.signInInes
import testing.signInLea
import testing.tap
import testing.texts

/** The Jobs tab from the start for a signed-in student: the job feed and its card actions, shortlist answers, the
 * rate-app prompt, and the job alert. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    /**
     * A getter, not a stored value, so each access asks the current Koin container; after
     * `stopKoin` in one test and a new sign-in in the next, the repository comes from whichever
     * container is running at that moment.
     */
    private val home get() = GlobalContext.get().get<HomeRepository>()

    /**
     * Order matters: the preferences are cleared before the stubs and sign-in, and `savedJobIds`
     * is nulled last, so every test starts with no save or view counts, no seen snack bars and no
     * cached saved ids.
     */
    @Before
    fun signIn() = runBlocking {
        // The saves counted for the rate-app prompt and the snack bars shown once: SharedPrefsStore keeps the first
        // app's preferences for the whole process
        listOf(SharedPrefsStore.prefs, app.rank.ui.SharedPrefsStore.prefs).forEach { prefs ->
            prefs.edit().apply {
                // `apply` here is Kotlin's scope function on the editor, not
                // `SharedPreferences.Editor.apply`; the `commit()` after it writes the removals
                // synchronously, so they are on disk before the activity reads them.
                listOf("SHORT_SAVED_COUNT_KEY", "SHORT_VIEWED_COUNT_KEY", "FEEDBACK_ANSWERED", "NUMBER_OF_SAVE_JOBS_UNSEEN", "SNACK_BAR_SWIPE_SAVE_KEY", "DISPLAY_SHORTLISTABLE_VIEW_KEY").forEach { remove(it) }
            }.commit()
        }
        // `reset` runs on every test after `start`, so each test begins from whatever state the
        // stubs hold after a reset, not from what an earlier test saved or dismissed.
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
        // The saved jobs' ids are kept for the process, which the tests share
        AppStatus.savedJobIds = null
    }

    /**
     * Stops the container after every test; the `home` getter and the `GlobalContext.get()`
     * lookups in the next test resolve against the container started after this one.
     */
    @After
    fun stopDependencyInjection() = stopKoin()


    /**
     * Reads the status from the stub through the repository; any result other than
     * `Result.Success` makes the `as` cast throw `ClassCastException` and fail the test.
     */
    private fun shortlistStatus(id: String) = runBlocking { (home.getShortlistAd(id) as Result.Success).data.status }

    /**
     * The feed as the repository returns it, not as the adapter shows it, so tests can check that
     * a save or swipe reached the server side and not just the list.
     */
    private fun feedIds() = runBlocking { (home.getAdFeed("", false) as Result.Success).data.jobList.map { it.jobId } }

    /** The Jobs tab as the signed-in start opens it, its feed's list and adapter. */
    private fun jobsTab(): Triple<MainActivity, RecyclerView, HomeFeedAdapter> {
        // `mainActivity()` without an intent opens the signed-in start, which lands on the Jobs
        // tab.
        val activity = mainActivity().get()
        val list = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_home_job_rv) }
        // `as?` yields null until the adapter is set on the list, so the wait covers a list that
        // is laid out before its adapter exists.
        return Triple(activity, list, awaitValue { list.adapter as? HomeFeedAdapter })
    }

    /** The ids of the feed's rows once [shown] holds for them. */
    private fun HomeFeedAdapter.rowsOnceShown(shown: (List<String>) -> Boolean): List<String> {
        // Holds the last mapping seen, so the failure message names what the feed actually showed
        // when the wait gave up.
        var rows = emptyList<String>()
        // Rows map to their ids where they are shortlist or job items, and to their class's simple
        // name otherwise; a feed of a header, `shl-3001` and another header gives
        // ["FromRecruiters", "shl-3001", "Suggested"]. `runCatching` turns any failure inside the
        // wait into an `AssertionError` carrying those rows.
        return runCatching { awaitValue { currentList.map { (it as? ShortListItem)?.id ?: (it as? JobItem)?.id ?: it::class.simpleName!! }.also { rows = it }.takeIf(shown) } }
            .getOrElse { throw AssertionError("the feed showed $rows") }
    }

    /** The card of [id] on the feed, scrolled to and laid out. */
    private fun RecyclerView.cardOf(id: String): RecyclerView.ViewHolder = awaitValue {
        // Searches both item kinds, so one helper serves job cards and shortlist cards; -1 when
        // the id is not in the list.
        val position = (adapter as HomeFeedAdapter).currentList.indexOfFirst { (it as? JobItem)?.id == id || (it as? ShortListItem)?.id == id }
        // Null while the id is missing or its holder is not laid out; in the second case it asks
        // for a scroll, so a later pass of the awaited block finds the holder bound.
        if (position < 0) null else findViewHolderForAdapterPosition(position) ?: null.also { scrollToPosition(position) }
    }

    /**
     * The card's holder must implement `SavedJobsHelper`, else the cast throws; the tap goes to
     * its heart icon, not the card, so it saves rather than opening the detail.
     */
    private fun RecyclerView.saveFromCard(id: String) = (cardOf(id) as SavedJobsHelper).binding.saveIcon.tap()

    /** The job detail the feed opened, resumed. */
    private fun MainActivity.openedDetail() = awaitValue {
        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<DetailedAdItemFragment>().lastOrNull()?.takeIf { it.isResumed }
    }

    /**
     * Answers a shortlist from the sticky bar of the resumed detail; [button] is the accept or
     * reject id inside that bar.
     */
    private fun answerInDetail(activity: MainActivity, button: Int) {
        val bar = activity.openedDetail().requireView().findViewById<View>(R.id.sticky_container)!!
        // The bar is found at once, but its button is awaited until shown, since the answer
        // buttons may appear after the detail's content loads.
        awaitValue { bar.findViewById<View>(button)?.takeIf { it.isShown } }.tap()
    }

    @Test
    fun theJobsTabListsTheFeedAndPagesOnScroll() {
        // Only the list and adapter are needed; the activity is dropped in the destructuring.
        val (_, list, adapter) = jobsTab()
        // Her two shortlists under the recruiters' section, then ten jobs under the suggested ones: internship, data or
        // development, Lyon; the two that meet all three criteria lead, newest first
        assertEquals(listOf("FromRecruiters", "shl-3001", "shl-3002", "Suggested", "job-2006", "job-2001"), adapter.rowsOnceShown { "job-2006" in it }.take(6))
        // Reads a section header's title at a row, scrolling it into view when not yet bound; the
        // row must hold a `HomeItemViewHolder`, which the header rows are.
        val title = { row: Int -> (awaitValue { list.findViewHolderForAdapterPosition(row) ?: null.also { list.scrollToPosition(row) } } as HomeItemViewHolder).binding.viewCardFeedSectionTitle.text.toString() }
        // Rows 0 and 3 are the two headers in the expected order above; the first counts the two
        // shortlists under it.
        assertEquals(listOf("From recruiters (2)", "Suggested for you"), listOf(title(0), title(3)))
        // Scrolled to the end, the next page comes: 11 jobs for her, the private job of another school left out
        val all = adapter.rowsOnceShown { rows -> (rows.count { it.startsWith("job-") } == 11).also { if (!it) list.scrollToPosition(adapter.itemCount - 1) } }
        // `job-2003` is the other school's private job, so eleven jobs arrive without it even
        // after the second page.
        assertFalse("job-2003" in all)
    }

    @Test
    fun atAFirstStartTheFeedOpensTheNotificationPermissionScreen() {
        // With the notification screen marked as unseen, the start routes to the permission screen
        // instead of the feed.
        val activity = mainActivity(notificationScreenSeen = false).get()
        // Waiting on the destination id is the whole check; the test fails if it never becomes
        // current.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.acceptNotificationsFragment } }
    }

    @Test
    fun aCardOpensItsJobInTheDetail() {
        // Analytics are switched on only after the feed first shows, so the cards' first display
        // happens with tracking off.
        val (activity, list, adapter) = jobsTab()
        adapter.rowsOnceShown { "job-2006" in it }
        // Analytics on, the cards shown again: the list scrolled to its end and back
        val analytics = GlobalContext.get().get<AnalyticsTracker>(named("analytics")).apply { setEnabled(true) }
        // Remembers the card's position so the wait below can tell when its holder has left the
        // screen.
        val shown = adapter.currentList.indexOfFirst { (it as? JobItem)?.id == "job-2006" }
        // Scrolling to the last row recycles the top cards; `Unit.takeIf` gives a value only once
        // the remembered position has no holder.
        list.scrollToPosition(adapter.itemCount - 1)
        awaitValue { Unit.takeIf { list.findViewHolderForAdapterPosition(shown) == null } }
        // The card names the contract as the student reads it
        assertEquals("Stage", (list.cardOf("job-2006") as SavedJobsHelper).binding.extraInfoText.text.toString())
        // `cardOf` scrolls back to the card and returns it bound, so the tap reaches a laid-out
        // view.
        list.cardOf("job-2006").itemView.tap()
        // The detail receives the job through its `detailItemVD` argument; the id proves the
        // tapped card, not another, was opened.
        assertEquals("job-2006", activity.openedDetail().requireArguments().getParcelable<DetailedAdViewData>("detailItemVD")!!.id)
        // The click is tracked; the cards shown were not shared
        val events = awaitValue {
            // `onStart` is called on each pass so the tracker sends what it has queued; the stub's
            // delivered body is read as a JSON array whose objects carry an `event` name.
            analytics.onStart()
            // Waits until a `job_clicked` event has been delivered; the list returned is then
            // checked for absent events.
            JsonParser.parseString(StubServers.delivered("api.service.example")).asJsonArray.map { it.asJsonObject.get("event").asString }.takeIf { "job_clicked" in it }
        }
        // The cards shown again after analytics were turned on must not produce a `job_shared`
        // event.
        assertFalse("job_shared" in events)
    }

    @Test
    fun theHeaderOpensTheSearch() {
        // Only the activity is taken from the triple.
        val (activity) = jobsTab()
        // The header's search field opens the default search screen when the toggle is off.
        activity.findViewById<View>(R.id.fg_search_et_header)!!.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.searchFragment } }
    }

    @Test
    fun withTheAlgoliaSearchOnTheHeaderOpensIt() {
        // The toggle is set on the stub before the tab opens, so the app fetches it already on.
        StubServers.toggle("algolia_search", "true")
        val (activity) = jobsTab()
        val flags = GlobalContext.get().get<ToggleClient>(named("abTesting"))
        // The client is asked with `false` as the fallback; the tap waits until it reports true,
        // otherwise the header would still open the default search.
        awaitValue { flags.isEnabled("algolia_search", false).takeIf { it } }
        activity.findViewById<View>(R.id.fg_search_et_header)!!.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.algoliaSearchFragment } }
    }

    @Test
    fun theBecameShortlistableLinkShowsTheShortlistableDialogOverTheFeed() {
        val app = RuntimeEnvironment.getApplication()
        // The link resource holds a `{became_shortlistable}` placeholder, filled with "true" here
        // to ask for the dialog.
        val link = app.getString(R.string.deeplink_to_home_with_shortlistable).replace("{became_shortlistable}", "true")
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link), app, MainActivity::class.java)).get()
        // The dialog is a navigation destination, so its id becoming current proves it opened over
        // the feed.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.shortlistableDialogFragment } }
    }

    @Test
    fun savingAJobFromItsCardMakesItSavedOnTheStubAndRaisesTheBadge() {
        val (activity, list, adapter) = jobsTab()
        // The save waits for the card to be in the list first, since `cardOf` needs its position.
        adapter.rowsOnceShown { "job-2001" in it }
        list.saveFromCard("job-2001")

        // The badge on the saved-jobs tab becomes visible once a save counts as unseen.
        awaitValue { activity.getRootView().getBadge(R.id.job_saved_nav_graph)?.takeIf { it.isVisible } }
        // The saved list on the stub holds exactly the one job saved.
        assertEquals(listOf("job-2001"), runBlocking { (home.getSavedJobListAd("", true) as Result.Success).data.jobList.map { it.jobId } })
        // The saved job leaves the feed's list, and below it the repository's feed too, so both
        // views agree.
        adapter.rowsOnceShown { "job-2001" !in it }
        assertFalse("job-2001" in feedIds())
    }

    @Test
    fun aJobOpenedFurtherDownTheFeedLeavesItWhereItWasOnComingBack() {
        // Needs `job-2004` shown so the list is long enough to scroll 700 pixels.
        val (activity, list, adapter) = jobsTab()
        adapter.rowsOnceShown { "job-2004" in it }
        // Scrolled down the feed, the card on top opened
        list.scrollBy(0, 700)
        // Waits until the layout manager reports a first visible row past 0, proving the scroll
        // took effect.
        val top = awaitValue { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().takeIf { it > 0 } }
        // The first job at or below the top row; headers and shortlists there are skipped.
        val card = adapter.currentList.drop(top).filterIsInstance<JobItem>().first().id
        list.cardOf(card).itemView.tap()
        activity.openedDetail()
        // Going back rebuilds the feed, which is what the rest checks.
        activity.onBackPressedDispatcher.onBackPressed()

        // Back on the feed, its next page in, the same card on top
        val feed = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)?.takeIf { it.adapter is HomeFeedAdapter } }
        (feed.adapter as HomeFeedAdapter).rowsOnceShown { rows -> rows.count { it.startsWith("job-") } == 11 }
        // The first job at or below the first visible row, worked out the same way as `card` above
        // so the two ids compare.
        val shown = { (feed.adapter as HomeFeedAdapter).currentList.drop((feed.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()).filterIsInstance<JobItem>().first().id }
        // Runs the main looper for twenty steps of 100 ms, two seconds of looper time, so any
        // pending restore or scroll has happened before the comparison.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // The same card is on top after the second page came in, so the restored position was
        // kept.
        assertEquals(card, shown())
    }

    @Test
    fun aJobSavedInItsDetailLeavesTheFeedOnComingBack() {
        val (activity, list, adapter) = jobsTab()
        adapter.rowsOnceShown { "job-2006" in it }
        list.cardOf("job-2006").itemView.tap()
        // The save button of the opened detail, taken from that fragment's own view.
        val heart = activity.openedDetail().requireView().findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)!!
        // Awaits both shown and enabled so the tap is not lost on a button that is not ready.
        awaitValue { heart.takeIf { it.isShown && it.isEnabled } }.tap()
        // The content description switching to the remove wording shows the save took effect
        // before leaving.
        awaitValue { heart.contentDescription?.takeIf { it == "Remove the job from your saved jobs" } }
        activity.onBackPressedDispatcher.onBackPressed()

        // Back must reach the feed's destination before its list is looked up.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // The feed shown again, without the job
        awaitValue { activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)?.adapter as? HomeFeedAdapter }.rowsOnceShown { "job-2001" in it && "job-2006" !in it }
        // The stub keeps the save made in the detail.
        assertEquals(listOf("job-2006"), runBlocking { (home.getSavedJobListAd("", true) as Result.Success).data.jobList.map { it.jobId } })
    }

    @Test
    fun swipingACardAwayDismissesTheJob() {
        val (_, list, adapter) = jobsTab()
        adapter.rowsOnceShown { "job-2006" in it }
        // The swipe the feed's touch helper hears, to the left
        val touchHelper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // The callback is private, so it is read by reflection on `mCallback`; calling `onSwiped`
        // directly triggers the dismissal without simulating a drag.
        val swipe = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touchHelper) as ItemTouchHelper.Callback
        // A left swipe on the bound card of `job-2006`.
        swipe.onSwiped(list.cardOf("job-2006"), ItemTouchHelper.LEFT)

        // The row goes from the list, and then from the repository's feed on a later pass.
        adapter.rowsOnceShown { "job-2006" !in it }
        awaitValue { feedIds().takeIf { "job-2006" !in it } }
        // With `job-2006` gone, `job-2001`, second before, now leads the feed.
        assertEquals("job-2001", feedIds().first())
    }

    @Test
    fun aShortlistIsAcceptedFromItsCardOnTheFeed() {
        val (activity, list, adapter) = jobsTab()
        adapter.rowsOnceShown { "shl-3001" in it }
        // A shortlist card opens the same detail as a job, with the sticky answer bar.
        list.cardOf("shl-3001").itemView.tap()
        answerInDetail(activity, R.id.sticky_shortlist_accept)
        // The stub records the acceptance as `APPLY`, awaited since the answer is sent
        // asynchronously.
        awaitValue { shortlistStatus("shl-3001").takeIf { it == ShortlistStatus.APPLY } }

        // Back on the feed, the recruiters' section counts the one shortlist left
        awaitValue { activity.window.decorView.texts().takeIf { "Your application was sent to the recruiter" in it } }
        activity.onBackPressedDispatcher.onBackPressed()
        val feed = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)?.takeIf { it.adapter is HomeFeedAdapter } }
        (feed.adapter as HomeFeedAdapter).rowsOnceShown { "shl-3001" !in it }
        // Header row 0, scrolled into view when not bound; `as?` gives null for any other holder
        // type.
        val header = { (feed.findViewHolderForAdapterPosition(0) ?: null.also { feed.scrollToPosition(0) }) as? HomeItemViewHolder }
        // Waits for the count to drop from two to one; `runCatching` keeps a timeout from ending
        // the test here.
        val title = runCatching { awaitValue { header()?.binding?.viewCardFeedSectionTitle?.text?.toString()?.takeIf { it == "From recruiters (1)" } } }
        // On timeout the title actually shown is read instead, so the failure states what the
        // header said.
        assertEquals("From recruiters (1)", title.getOrElse { header()?.binding?.viewCardFeedSectionTitle?.text.toString() })
    }

    @Test
    fun aShortlistAnswerLinkOpensItsDetailWhereItIsRejected() {
        // The answer link of the recruiter's mail opens the shortlist's detail, where she declines it
        val answer = "https://www.zenterel.com/shortlist/answer?token=shl-3002&status=OFFER_REJECTED"
        // The answer URL is passed whole in the `shortlistAnswerUrl` query parameter; `Uri.encode`
        // keeps its own `?` and `&` inside that parameter rather than splitting the outer link.
        val linked = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse("app://HomeFragment?shortlistAnswerUrl=" + Uri.encode(answer)),
            RuntimeEnvironment.getApplication(), MainActivity::class.java)).get()
        // The link opens the detail straight away, with no tap on the feed.
        val detail = linked.openedDetail()
        // The token in the answer URL names `shl-3002`, so that shortlist's detail is the one
        // opened.
        assertEquals("shl-3002", detail.requireArguments().getParcelable<DetailedAdViewData>("detailItemVD")!!.id)
        answerInDetail(linked, R.id.sticky_shortlist_reject)
        // Rejecting is recorded on the stub as `DISMISS`.
        awaitValue { shortlistStatus("shl-3002").takeIf { it == ShortlistStatus.DISMISS } }
    }

    @Test
    fun theSecondSavedJobAsksOnceToRateTheAppAndALowGradeWritesToSupport() {
        val (activity, list, adapter) = jobsTab()
        // The prompt is looked up by its fragment tag each time, so null means it is not shown.
        val rankDialog = { activity.supportFragmentManager.findFragmentByTag("RankDialog") as? RankAppDialog }
        adapter.rowsOnceShown { "job-2001" in it }
        // The first save: no prompt yet.
        list.saveFromCard("job-2006")
        adapter.rowsOnceShown { "job-2006" !in it }
        assertNull(rankDialog())

        // The second save brings the prompt.
        list.saveFromCard("job-2001")
        val dialog = awaitValue { rankDialog()?.dialog?.takeIf { it.isShowing } }
        // "not much" sent
        dialog.findViewById<Slider>(R.id.dialog_rank_app_fg_slider)!!.value = 1f
        dialog.findViewById<Button>(R.id.dialog_rank_app_fg_confirm_bt)!!.tap()
        // The feedback dialog is also found by its fragment tag and awaited until showing.
        val feedback = awaitValue { (activity.supportFragmentManager.findFragmentByTag("MailFeedbackDialogFragment") as? MailFeedbackDialog)?.dialog?.takeIf { it.isShowing } }
        feedback.findViewById<Button>(R.id.dialog_mail_feedback_fg_give_bt)!!.tap()
        // The shadow records the started intent, so no mail app is needed to check the address and
        // subject.
        val started = awaitValue { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals(Uri.parse("mailto:support@contact.example"), started.data)
        assertEquals("My feedback on the app (low_satisfaction_popup)", started.getStringExtra(Intent.EXTRA_SUBJECT))

        // Asked once: a third save shows it no more
        adapter.rowsOnceShown { "job-2001" !in it && "job-2007" in it }
        // A third save, after the prompt was answered, must not bring it back.
        list.saveFromCard("job-2007")
        adapter.rowsOnceShown { "job-2007" !in it }
        assertNull(rankDialog())
    }

    @Test
    fun theFourthJobViewedInItsDetailAsksToRateTheApp() {
        val (activity) = jobsTab()
        val rankDialog = { activity.supportFragmentManager.findFragmentByTag("RankDialog") as? RankAppDialog }
        // Each pass opens `job-2006` and goes back; the null check at the start of each pass
        // proves no prompt came before the fourth view.
        for (viewed in 1..4) {
            assertNull(rankDialog())
            // The feed is awaited each pass because going back rebuilds it.
            val feed = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)?.takeIf { (it.adapter as? HomeFeedAdapter)?.currentList?.any { item -> (item as? JobItem)?.id == "job-2006" } == true } }
            feed.cardOf("job-2006").itemView.tap()
            activity.openedDetail()
            activity.onBackPressedDispatcher.onBackPressed()
            awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        }
        // After the fourth view the prompt is shown over the feed.
        awaitValue { rankDialog()?.dialog?.takeIf { it.isShowing } }
    }

    @Test
    fun theLogoOfASignOnSchoolShowsOnTheJobsTabAndOpensThePartnershipSheet() {
        // Inès's school signs its students on: the Jobs tab shows its logo, as the stub serves it, in the school's colour
        signInInes()
        val (activity) = jobsTab()
        // The logo is loaded from the stub, so the wait is given a larger tries budget; it ends
        // once the menu item's icon is a bitmap.
        val logo = awaitValue(tries = 1200) {
            (activity.findViewById<Toolbar>(R.id.activity_toolbar)?.menu?.findItem(R.id.action_cc_school)?.icon as? BitmapDrawable)?.bitmap
        }
        // The centre pixel must equal the expected colour constant, proving the tinted logo the
        // stub serves was drawn.
        assertEquals(0xFF00695C.toInt(), logo.getPixel(logo.width / 2, logo.height / 2))

        // The menu item's own view is tapped, once shown.
        awaitValue { activity.findViewById<View>(R.id.action_cc_school)?.takeIf { it.isShown } }.tap()
        // The partnership sheet is a dialog fragment found by its tag.
        val sheet = awaitValue { (activity.supportFragmentManager.findFragmentByTag("BottomSheetPartnershipDialogFragment") as? DialogFragment)?.dialog?.takeIf { it.isShowing } }
        assertEquals("École de Commerce de Brissac", sheet.findViewById<TextView>(R.id.partnership_school_name)!!.text.toString())

        // the Search tab, which inflates the same menu and opens no sheet from it, shows no word for the item
        sheet.dismiss()
        activity.getRootView().findViewById<View>(R.id.search_nav_graph)!!.tap()
        val toolbar = activity.findViewById<Toolbar>(R.id.activity_toolbar)!!
        // Waits until the Search tab's menu item has no icon, then checks its view's text.
        val item = awaitValue { activity.findViewById<TextView>(R.id.action_cc_school)?.takeIf { toolbar.menu.findItem(R.id.action_cc_school)?.icon == null } }
        assertEquals("", item.text.toString())
    }

    @Test
    fun aPrivateJobsCardNamesTheStudentsSchoolFromTheStart() {
        signInInes()
        // Criteria are set on the stub before the tab opens, so the first feed fetch already uses
        // them: internship contracts with a zero duration range.
        runBlocking { GlobalContext.get().get<ProfileApi>().setSearchCriteria(SearchCriteriaRequest(contractDuration = ContractDurationRequest(0, 0), contractTypes = listOf("INTERNSHIP"))) }
        val (_, list, adapter) = jobsTab()
        adapter.rowsOnceShown { "job-2003" in it }
        // The private job's card names the student's school in its exclusivity text.
        assertEquals("École de Commerce de Brissac exclusive offer", (list.cardOf("job-2003") as SavedJobsHelper).binding.exclusivityText.text.toString())
    }

    @Test
    fun aStudentWithoutCriteriaSeesTheLockedFeedWhichOpensTheCriteria() {
        signInInes()
        val (activity, _, adapter) = jobsTab()
        // A student without criteria sees only the locked row.
        adapter.rowsOnceShown { it == listOf("LockedFeedItem") }
        awaitValue { activity.findViewById<View>(R.id.view_card_locked_feed_bt)?.takeIf { it.isShown } }.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.contractCriteriaFragment } }

        // A permanent contract chosen and confirmed, the Jobs tab opens her feed
        val contracts = awaitValue { activity.findViewById<RecyclerView>(R.id.fg_criteria_contract_rv) }
        // The contract rows are scanned among the laid-out children for the one titled "CDI".
        awaitValue { (0 until contracts.childCount).map { contracts.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.view_card_contract_item_title)?.text == "CDI" } }.tap()
        // The confirm button is a nested view with id `button`, enabled only after a choice.
        awaitValue { activity.findViewById<View>(R.id.fg_criteria_contract_btn_confirm)?.findViewById<View>(R.id.button)?.takeIf { it.isEnabled } }.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.categoriesCriteriaFragment } }
        // Selecting the home item on the bottom navigation returns to the feed, now unlocked.
        activity.getRootView().selectedItemId = R.id.home_nav_graph
        // Any job item in the feed is enough to show the feed opened.
        awaitValue { (activity.findViewById<RecyclerView>(R.id.fg_home_job_rv)?.adapter as? HomeFeedAdapter)?.currentList?.filterIsInstance<JobItem>()?.firstOrNull() }
    }

    /** The job alert opened from its link, and its list. */
    private fun jobAlert(): Pair<MainActivity, IxriTixFragment> {
        val app = RuntimeEnvironment.getApplication()
        // The job alert deep link comes from a string resource.
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_explicit_to_job_alert)), app, MainActivity::class.java)).get()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.ixriTixFragment } }
        // The alert fragment is looked up in the nav host's child fragment manager, where
        // navigation places it.
        return activity to awaitValue {
            (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).childFragmentManager.fragments
                .filterIsInstance<IxriTixFragment>().firstOrNull()
        }
    }

    @Test
    fun theJobAlertLinkListsTheJobsOfTheUsersAlert() {
        val (activity, list) = jobAlert()
        // `list` is the alert fragment; its adapter's list is awaited until filled.
        val alert = awaitValue { list.adapter?.currentList?.takeIf { it.isNotEmpty() } }
        // The alert lists the two jobs in this order.
        assertEquals(listOf("job-2006", "job-2001"), alert.map { (it as LatestJobListItem.LatestJob).jobItem.id })
        // Its cards tag no job of Léa's school as a partner's (none is)
        val card = awaitValue { list.view?.findViewById<RecyclerView>(R.id.rv)?.findViewHolderForAdapterPosition(0) }.itemView
        // The first card hides the partner tag, since no job of the student's school is a
        // partner's.
        assertFalse(card.findViewById<View>(R.id.view_card_job_apply_type_tag_tv)!!.isShown)

        // A job opened from it and saved there closes back to it, gone from the list
        awaitValue { list.view?.findViewById<RecyclerView>(R.id.rv)?.findViewHolderForAdapterPosition(0) }.itemView.tap()
        // The save button of the detail opened from the alert.
        val heart = awaitValue { activity.findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_save)?.takeIf { it.isShown && it.isEnabled } }
        heart.tap()
        awaitValue { heart.contentDescription?.takeIf { it == "Remove the job from your saved jobs" } }
        // Closing with the detail's close button rather than back.
        activity.findViewById<View>(R.id.dialog_detailed_ad_item_fg_bt_close)!!.tap()
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.ixriTixFragment } }
        // The saved job leaves the alert's list.
        awaitValue { list.adapter?.currentList?.map { (it as LatestJobListItem.LatestJob).jobItem.id }?.takeIf { it == listOf("job-2001") } }

        // closed, it leaves the Jobs tab under its own title, the signed-in student's home, not the sign-in screens
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the alert lands on the Jobs tab.
        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.homeFragment } }
        // The back stack holds only the main graph, the home graph and the feed, with no sign-in
        // destinations under it.
        assertEquals(listOf(R.id.main_nav_graph, R.id.home_nav_graph, R.id.homeFragment), activity.getNavController().currentBackStack.value.map { it.destination.id })
        assertEquals("Jobs", activity.supportActionBar!!.title)
    }

    @Test
    fun aJobSavedBeforeShowsSavedInTheJobAlert() {
        // Saved through the repository before the alert opens.
        runBlocking { home.saveJobAd("job-2006") }
        val (_, list) = jobAlert()
        val first = { list.view?.findViewById<RecyclerView>(R.id.rv)?.findViewHolderForAdapterPosition(0)?.itemView }
        // Waits for the first card to show `job-2006`'s title before reading its state.
        awaitValue { first()?.takeIf { it.findViewById<TextView>(R.id.view_card_job_title)?.text == "Stage Ingénieur Data" } }
        // A selected save layout marks the job as saved on the card.
        awaitValue { first()?.findViewById<View>(R.id.view_card_job_save_layout)?.takeIf { it.isSelected } }
    }

    @Test
    fun eachJobAlertCardScrolledIntoViewShowsAndOpensItsOwnJob() {
        signInInes()
        // Criteria with two contract types and two categories, so the alert lists five jobs for
        // this student.
        runBlocking { GlobalContext.get().get<ProfileApi>().setSearchCriteria(SearchCriteriaRequest(contractDuration = ContractDurationRequest(0, 0), contractTypes = listOf("INTERNSHIP", "APPRENTICESHIP"), torvaVo = listOf("pc-finance", "pc-data"))) }
        val (activity, list) = jobAlert()
        // The list is awaited at exactly five jobs.
        val jobs = awaitValue { list.adapter?.currentList?.takeIf { it.size == 5 } }.map { (it as LatestJobListItem.LatestJob).jobItem }
        val rv = list.view!!.findViewById<RecyclerView>(R.id.rv)!!
        jobs.forEachIndexed { position, job ->
            rv.scrollToPosition(position)
            // Each card, scrolled into view, must show its own job's title, so no recycled holder
            // keeps another job's text.
            awaitValue<View> { rv.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<TextView>(R.id.view_card_job_title)?.text == job.title } }
        }
        // the last one, scrolled into view, opens its own detail
        rv.findViewHolderForAdapterPosition(4)!!.itemView.tap()
        // The last card, at index 4, opens `job-2002`, the fifth job.
        assertEquals("job-2002", activity.openedDetail().requireArguments().getParcelable<DetailedAdViewData>("detailItemVD")!!.id)
    }

    @Test
    fun theShortlistMoreInfoPageOpensFromItsLink() {
        val app = RuntimeEnvironment.getApplication()
        // The more-info link comes from a string resource.
        val activity = mainActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink_to_shortlist_more_info)), app, MainActivity::class.java)).get()

        awaitValue { activity.getNavController().currentDestination?.takeIf { it.id == R.id.shortlistMoreInfoFragment } }
        // The screen's title text is found in the window's views, proving its content was drawn.
        awaitValue { activity.window.decorView.findViewWithText(app.getString(R.string.shortlist_more_info_title)) }
    }
}

/**
 * `findViewsWithText` with `FIND_VIEWS_WITH_TEXT` collects views whose text contains [text],
 * ignoring case; returns the first or null when none matches.
 */
private fun View.findViewWithText(text: String): View? = ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()
