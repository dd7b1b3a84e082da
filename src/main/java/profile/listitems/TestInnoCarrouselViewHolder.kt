/*
 * Shows a horizontal carousel of tests in a nested RecyclerView. A single TestResultsAdapter is
 * created per holder. Its click and bound lambdas read mutable callback fields at call time, so
 * each bind swaps in the current callbacks without rebuilding the adapter. The companion factory
 * inflates the carousel section layout.
 */
package profile.listitems

import app.profile.ui.TestResultsAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.RecyclerLayoutBinding
import com.zenterel.zenterel.R
import app.rank.ui.RightSpacingItemDecoration
import app.uicommon.utils.ViewHolderFactory
import app.test.InnoCarouselTests
import app.test.TestItem2 as TestInnoItem
import display.Dimensions as AppUtils

class TestInnoCarrouselViewHolder(private val binding: RecyclerLayoutBinding) :
        BindableViewHolder<InnoCarouselTests>(binding) {

    /**
     * The lambdas dereference the fields only when invoked, so declaring the fields below the
     * adapter is fine.
     */
    private val adapter =
            TestResultsAdapter(
                    onTestClicked = { onTestClicked?.invoke(it) },
                    onBound = { onTestSeen?.invoke(it) }
            )

    private var onTestClicked: ((TestInnoItem) -> Unit)? = null
    private var onTestSeen: ((TestInnoItem) -> Unit)? = null

    override fun bind(item: InnoCarouselTests, callbacks: ProfileCallbacks?) {
        // These fields are refreshed on every bind, so events always reach the callbacks of the
        // item bound most recently. A null callbacks object turns events into no-ops.
        onTestClicked = callbacks?.onTestClicked
        onTestSeen = callbacks?.onTestSeen

        binding.recyclerView.adapter = adapter
        // The decoration is added only once per RecyclerView, because adding it on each rebind
        // would stack the right spacing. The 16dp gap is converted to pixels.
        if (binding.recyclerView.itemDecorationCount == 0) {
            binding.recyclerView.addItemDecoration(
                    RightSpacingItemDecoration(spacing = AppUtils.dpToPx(16).toInt())
            )
        }
        // The current item's tests replace whatever list the shared adapter held before.
        adapter.submitList(item.tests)
    }

    /**
     * The factory inflates view_test_inno_carrousel_section without attaching it, then binds it.
     */
    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {

        override fun createViewHolder(
                inflater: LayoutInflater,
                parent: ViewGroup
        ): RecyclerView.ViewHolder =
                TestInnoCarrouselViewHolder(
                        RecyclerLayoutBinding.bind(
                                inflater.inflate(
                                        R.layout.view_test_inno_carrousel_section,
                                        parent,
                                        false
                                )
                        )
                )
    }
}
