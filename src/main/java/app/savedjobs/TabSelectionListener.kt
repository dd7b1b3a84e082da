/*
 * Records the selected tab's position in a static field of SavedAppliedTabsFragment; unselecting
 * and reselecting do nothing.
 */
package app.savedjobs

import com.google.android.material.tabs.TabLayout
import com.zenterel.userjobs.saved.SavedAppliedTabsFragment

class TabSelectionListener : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A null tab stores position 0.
        SavedAppliedTabsFragment.pagePosition = tab?.position ?: 0
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // no op
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // no op
    }
}
