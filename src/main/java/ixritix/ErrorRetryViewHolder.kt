package ixritix

import androidx.recyclerview.widget.RecyclerView
import com.zenterel.uicommon.customview.NextLoadingButton
import of.ViewCardErrorJobsItemBinding

class ErrorRetryViewHolder(binding: ViewCardErrorJobsItemBinding)
    : RecyclerView.ViewHolder(binding.root) {
    /**
     * Only the retry button is kept; the rest of the binding is not held by this holder.
     */
    val retryButton: NextLoadingButton = binding.fgHomeJobErrorRetryBt

    companion object
}
