/*
 * Forwards each clicked test item unchanged to the fragment's onTestClicked.
 */
package app.profile.ui

import app.test.TestItem2 as TestInnoItem
import com.zenterel.profile.main.ProfileFragment

class TestInnoClickHandler(private val fragment: ProfileFragment) :
    Function1<TestInnoItem, Unit> {
    override fun invoke(inno: TestInnoItem) {
        fragment.onTestClicked(inno)
    }
}
