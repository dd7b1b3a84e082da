/*
 * Runs a table of web and app links through DeepLinkResolver.resolveDestination and checks the
 * destination each one maps to. The link itself is the assertion message, so a failure names the
 * link that broke.
 */
package app.deeplink2

import app.deeplink2.DeepLinkResolver.Destination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkResolverTest {
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun webLinksResolveByTheirMostSpecificPath() {
        val site = "https://company.example"
        // Each entry is checked on its own. The action query picks a more specific profile
        // destination than the bare profile path. A sign-in link resolves by its
        // back_to_after_login target. A relative /events path also resolves. A sign-in link that
        // points back at sign-in gives UNKNOWN, as an unlisted path like /about does.
        mapOf(
            "$site/profiles/lea?action=upload_resume" to Destination.CURRENT_RESUME,
            "$site/profiles/lea?action=add_experience" to Destination.ADD_EXP,
            "$site/profiles/lea" to Destination.PROFILE,
            "$site/dashboard/edit" to Destination.CRITERIA,
            "$site/dashboard/my_job_offers" to Destination.SAVED,
            "$site/shortlists/candidate_statuses/42" to Destination.SHORTLIST,
            "$site/dashboard" to Destination.FEED,
            "$site/events/forum-2026" to Destination.EVENT,
            "/events" to Destination.EVENT_LIST,
            "https://test-a.careers.example/results" to Destination.FREYA_RESULT,
            "https://test-b.careers.example/" to Destination.MARCO,
            "$site/job-offers" to Destination.SEARCH,
            "$site/valmont/job-offers/data-analyst" to Destination.JOB,
            "$site/users/sign_in?back_to_after_login=$site/dashboard/edit" to Destination.CRITERIA,
            "$site/users/sign_in?back_to_after_login=$site/users/sign_in" to Destination.UNKNOWN,
            "$site/about" to Destination.UNKNOWN,
        ).forEach { (url, destination) -> assertEquals(url, destination, DeepLinkResolver.resolveDestination(url)) }
    }
}
