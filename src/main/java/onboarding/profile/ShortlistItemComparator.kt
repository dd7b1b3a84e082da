/*
 * Orders items by their filled flag, false before true, so pending sections come before completed
 * ones.
 */
package onboarding.profile

import java.util.Comparator

class ShortlistItemComparator<T> : Comparator<CompleteProfileAdapter.CompleteProfileItem> {

    override fun compare(
        p0: CompleteProfileAdapter.CompleteProfileItem,
        p1: CompleteProfileAdapter.CompleteProfileItem
    ): Int {
        return compareValues(p0.filled, p1.filled)
    }
}
