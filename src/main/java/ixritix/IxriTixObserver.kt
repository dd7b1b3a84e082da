/*
 * Feeds each emitted list into the fragment's adapter, doing nothing while the adapter is null.
 * Through FunctionAdapter it reports fragment::handeList as its delegate, so equals and hashCode
 * compare observers by that bound reference.
 */
package ixritix

import androidx.lifecycle.Observer
import com.zenterel.home.job.latest.IxriTixFragment
import kotlin.jvm.internal.FunctionAdapter

class IxriTixObserver(private val fragment: IxriTixFragment) : Observer<List<LatestJobListItem>>, FunctionAdapter {
    override fun onChanged(list: List<LatestJobListItem>) {
        fragment.adapter?.submitList(list.orEmpty())
    }

    override fun getFunctionDelegate(): Function<*> = fragment::handeList

    override fun equals(other: Any?): Boolean =
            other is Observer<*>
                    && other is FunctionAdapter
                    && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
