/*
 * Exercises the search repository taken from Koin directly, with no screen, after the setup signs
 * a user in with a session against freshly reset stub servers. Results are read by loading a page
 * and taking the first value the repository's result flow emits, cast to a success. The filter
 * test applies each filter, checks the exact ordered ids, then resets and checks that the full
 * count returns. The saving test sets criteria, runs the view model's save until its job
 * completes, and reads the job alert back. Koin is stopped after each test.
 */
package search

import android.os.Looper
import app.api.Result
import app.profile.PositionCategory
import app.search.repository.SearchRepository
import com.zenterel.core.entities.filter.ContractFilter
import com.zenterel.core.entities.profile.Location
import home.HomeRepository
import jobsearch.SearchViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServers
import testing.signInLea

/** The search tab's data: keywords, each filter and sorting, for a signed-in student, against the stub's catalogue. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    /**
     * Getters, not stored values, so Koin is looked up at each use, after the setup has run, and
     * never when the test object is built.
     */
    private val koin get() = GlobalContext.get()
    private val search get() = koin.get<SearchRepository>()

    @Before
    fun signIn() = runBlocking {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    /** The ids of the results' first page, as the search screen loads them. */
    private fun results(keywords: String = "") = runBlocking {
        // The three nulls leave the other load parameters unset. The result comes from the flow's
        // first emission, so a Failure fails the test with a ClassCastException rather than an
        // assertion.
        search.loadSearchAds(keywords, null, null, null)
        (search.observeSearchResults().first() as Result.Success).data.jobList.map { it.jobId }
    }

    /**
     * Reads the total without loading, so it reports what the last load produced; call results()
     * first.
     */
    private fun total() = runBlocking { (search.observeSearchResults().first() as Result.Success).data.totalSize }

    @Test
    fun eachFilterNarrowsTheResultsAndResettingRestoresThem() = runBlocking {
        results()
        // 11 is the catalogue's count with no filter, and each loop round checks that the reset
        // brings it back.
        assertEquals(11, total())
        // Each entry pairs a suspending step that sets one filter and refreshes with the exact
        // ordered ids expected. The first toggles the exclusive flag through withRefresh; the
        // second sets the school as the fourth filter argument before refreshing.
        val filters: List<Pair<suspend () -> Unit, List<String>>> = listOf(
            // The exclusive offers are those of other schools here
            suspend { search.withRefresh(false, true) {} } to emptyList(),
            suspend { search.setFilters(emptyList(), emptyList(), emptyList(), "sch-valmont", emptyList()); search.withRefresh(true, false) {} }
                to listOf("job-2001", "job-2005", "job-2006", "job-2008", "job-2009", "job-2012"),
        )
        for ((apply, expected) in filters) {
            apply()
            assertEquals(expected, results())
            // execute with an empty block is expected to reset the filters, and the count check
            // that follows asserts it.
            search.execute {}
            results()
            assertEquals(11, total())
        }
    }

    @Test
    fun savingTheSearchSetsTheCriteriaOnTheStub() = runBlocking {
        // A lambda, so the alert is fetched again at each call: once before saving, to show the
        // criteria differ, and once after.
        val alert = { runBlocking { (koin.get<HomeRepository>().getIxriTix() as Result.Success).data.map { it.jobId } } }
        assertEquals(listOf("job-2006", "job-2001"), alert())
        search.setContractFilters(listOf(ContractFilter("APPRENTICESHIP", "Alternance", null)))
        search.setSectors(listOf(PositionCategory("pcg-tech", "Tech", listOf(PositionCategory("pc-dev", "Développement", emptyList(), null)), null)))
        search.setLocations(listOf(Location("Lyon", "France", "Auvergne-Rhône-Alpes", "Rhône", "plc-lyon")))

        // The view model hands back the saving job (asserted non-null). The loop idles the paused
        // main looper and sleeps briefly so queued work can advance, until the job is completed.
        val saving = koin.get<SearchViewModel>().saveSearchCriteria()!!
        while (!saving.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // The job alert lists the jobs that meet every criterion the user saved
        assertEquals(listOf("job-2008"), alert())
    }
}
