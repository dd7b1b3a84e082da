package applied

import app.jobs.JobListItem
import home.HomeRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import stubs.server.StubServers
import testing.awaitValue
import testing.signInLea

/** The applied jobs list of "My jobs", for a signed-in student. */
@RunWith(RobolectricTestRunner::class)
class AppliedJobsTest {
    @Before
    fun signIn() {
        StubServers.start()
        StubServers.reset()
        signInLea(session = true)
    }

    @After
    fun stopDependencyInjection() = stopKoin()

    private fun appliedPosts(): List<JobListItem> {
        val viewModel = GlobalContext.get().get<AppliedJobViewModel> { parametersOf("feed") }
        viewModel.getAppliedPosts()
        return awaitValue { viewModel.postsLiveData.value?.takeIf { posts -> posts.none { it is JobListItem.SeparatorItem } } }
    }

    @Test
    fun aJobAppliedToAndAnAcceptedShortlistAreListedUnderApplied() {
        runBlocking {
            val home = GlobalContext.get().get<HomeRepository>()
            home.fetchWithFilters("job-2001") // FastApply
            home.acceptShortlist("shl-3001")
        }

        val posts = appliedPosts()
        assertEquals("job-2001", (posts[0] as JobListItem.JobItem).jobDetail.jobId)
        assertEquals("shl-3001", (posts[1] as JobListItem.ShortListItem).shortList.id)
        assertEquals(2, posts.size)
    }

    @Test
    fun nothingAppliedShowsTheEmptyState() {
        assertEquals(listOf(JobListItem.EmptyItem), appliedPosts())
    }
}
