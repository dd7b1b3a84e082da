/*
 * Supplies the two pages of a ViewPager2 tab view, taking both fragments from the owning tab
 * fragment: position 0 gets its opposed fragment, and every other position gets its selected one.
 */
package app.savedjobs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zenterel.userjobs.saved.SavedAppliedTabsFragment

class SavedAppliedTabsAdapter(
    val fragment: SavedAppliedTabsFragment,
    fa: FragmentActivity
) : FragmentStateAdapter(fa) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> fragment.getOpposedFragment()
            else -> fragment.getSelectedFragment()
        }
}
