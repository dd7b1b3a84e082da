/*
 * Turns profile screen callbacks into analytics events. Each event goes to one or both trackers: a
 * typed event to the first, and a TrackEvent with string data to the second. Test items are
 * matched by their concrete type to a test number and a status number. The two private helpers
 * send these numbers raw to the first tracker and as lowercased names to the second. onReset sends
 * nothing.
 */
package profile.tests

import app.analytics.StringUtils
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.util.createShortlistOptinEvent
import extensions.trackScreen
import optin.OptinView
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent2
import app.analytics3.BaseEvent
import app.test.BaseTestItem
import app.test.FreyaCompletedTestItem as FirstCompletedTestItem
import app.test.FreyaUnCompletedTestItem as FirstUnCompletedTestItem
import app.test.MarcoCompletedTestItem as SecondCompletedTestItem
import app.test.MarcoUnCompletedTestItem as SecondUnCompletedTestItem
import app.test.TestItem
import app.test.TestItem2
import app.text.Flags
import com.zenterel.analytics.events.ContentType
import java.util.Locale

class ProfileTestTracker(
  private val analytics: AnalyticsTracker,
  private val tracking: app.analytics4.AnalyticsTracker,
) : ProfileTestListener {

  private fun trackTestClick(
    actionStageId: Int,
    actionId: Int,
  ) {

    analytics.track(AppEvent2.GalriTecClicked(actionId, actionStageId))

    // Lowercasing with Locale.ROOT gives the same text whatever the device language, for example
    // no dotless i under Turkish rules.
    val name = Flags.pairNameStrict(actionId).lowercase(Locale.ROOT)
    val status = StringUtils.testStageName(actionStageId).lowercase(Locale.ROOT)

    // The status is sent under the key "status" here, and under "test_status" in the card display
    // event.
    tracking.trackEvent(
      TrackEvent(
        id = "inno_test_click",
        action = "main_profile",
        data = mapOf("test_name" to name, "status" to status),
      )
    )
  }

  private fun trackTestCardDisplay(
    testId: Int,
    stageId: Int,
  ) {

    analytics.track(AppEvent2.ProfileTestCardSeen(testId, stageId))

    val name = Flags.pairNameStrict(testId).lowercase(Locale.ROOT)
    val status = StringUtils.testStageName(stageId).lowercase(Locale.ROOT)

    tracking.trackEvent(
      TrackEvent(
        id = "profile_test_card_display",
        action = "main_profile",
        data = mapOf("test_name" to name, "test_status" to status),
      )
    )
  }

  override fun onInnoItemClicked(testInnoItem: TestItem) {
    // The when has no else, so it compiles only if these two types cover every TestItem. A
    // completed second test is sent as test 2, stage 2.
    trackTestClick(INNO_COMPLETED, when (testInnoItem) {
      is FirstCompletedTestItem -> FIRST_TEST
      is SecondCompletedTestItem -> SECOND_TEST
    })
  }

  override fun onProfileOpened() {
    // Reaches only the first tracker.
    analytics.trackScreen("main_profile")
  }

  override fun onVisibilityChanged(visible: Boolean) {
    // The opt-in place goes out as the text "3".
    analytics.track(BaseEvent.ShortlistOptinClick(visible, OptinView("$PROFILE_PLACE_ID")))
    tracking.trackEvent(TrackEvent.createShortlistOptinEvent(visible, "main_profile"))
  }

  override fun onPictureAction(action: String) {
    // Sent only to the second tracker, with the action string passed through unchanged.
    val event = TrackEvent(id = "profile_picture_action", action = "main_profile", data = mapOf("action" to action))
    tracking.trackEvent(event)
  }

  override fun onReset() {}

  override fun onTestItemClicked(testInnoItem: BaseTestItem) {
    // Same as the completed case, but with stage 1. For example, an uncompleted first test is sent
    // as test 1, stage 1.
    trackTestClick(INNO_UNCOMPLETED, when (testInnoItem) {
      is FirstUnCompletedTestItem -> FIRST_TEST
      is SecondUnCompletedTestItem -> SECOND_TEST
    })
  }

  override fun onShortlistableChanged(shortlistable: Boolean) {
    // true gives "complete" and false gives "missing_info"; only the second tracker receives this
    // status, as the visual context.
    val status = when {
      shortlistable -> "complete"
      else -> "missing_info"
    }

    analytics.trackScreen("became_shortlistable")
    tracking.trackScreen(name = "became_shortlistable", content = TrackContentInfo(contentType = ContentType.Profiles), visualContext = status)
  }

  override fun onTestStatusChanged(test: TestItem2) {
    // Each of the four item types maps to one test and status pair. For example, an uncompleted
    // first test sends test 1 with MISSING_FORM, which is 1.
    when (test) {
      is SecondUnCompletedTestItem -> trackTestCardDisplay(SECOND_TEST, MISSING_FORM)
      is SecondCompletedTestItem -> trackTestCardDisplay(SECOND_TEST, RESULTS_PROVIDED)
      is FirstCompletedTestItem -> trackTestCardDisplay(FIRST_TEST, RESULTS_PROVIDED)
      is FirstUnCompletedTestItem -> trackTestCardDisplay(FIRST_TEST, MISSING_FORM)
    }
  }

  companion object {
    // Test status values passed to the tracking events
    private const val INNO_UNCOMPLETED = 1
    /**
     * The INNO values are stages for the click event; MISSING_FORM and RESULTS_PROVIDED use the
     * same numbers but belong to the card display event.
     */
    private const val INNO_COMPLETED = 2
    private const val MISSING_FORM = 1
    private const val RESULTS_PROVIDED = 2

    // Test type values passed to the tracking events
    private const val FIRST_TEST = 1
    private const val SECOND_TEST = 2

    private const val PROFILE_PLACE_ID = 3
  }
}
