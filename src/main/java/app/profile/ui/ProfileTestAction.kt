/*
 * Closed set of actions for the profile test flow; OpenInoTest may carry a null test.
 */
package app.profile.ui

import app.test.TestItem2 as TestItem

sealed interface ProfileTestAction {

    object Back : ProfileTestAction

    object Dismiss : ProfileTestAction

    object Retry : ProfileTestAction

    data class ShortlistCongrats(val hasXP: Boolean) : ProfileTestAction

    data class OpenInoTest(val test: TestItem?) : ProfileTestAction
}
