/*
 * Passes each test item it receives to onTestStatusChanged on the view model's profileTracking.
 */
package app.profile.ui

import app.test.TestItem2 as TestInnoItem

class TrackInnoTestsViewedHandler(private val viewModel: ProfileViewModel) :
    Function1<TestInnoItem, Unit> {
    override fun invoke(inno: TestInnoItem) {
        viewModel.profileTracking.onTestStatusChanged(inno)
    }
}
