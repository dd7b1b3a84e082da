/*
 * Callbacks for profile screen events: profile opened, test items clicked or changing status,
 * picture actions, visibility and shortlistable changes, and reset.
 */
package profile.tests

import app.test.BaseTestItem
import app.test.TestItem
import app.test.TestItem2

interface ProfileTestListener {
  fun onInnoItemClicked(testInnoItem: TestItem)
  fun onProfileOpened()
  fun onVisibilityChanged(visible: Boolean)
  fun onPictureAction(action: String)
  fun onReset()
  fun onTestItemClicked(testInnoItem: BaseTestItem)
  fun onShortlistableChanged(shortlistable: Boolean)
  fun onTestStatusChanged(test: TestItem2)
}
