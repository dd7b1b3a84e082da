/*
 * Detail-list view holder that exposes the job-detail insights binding.
 */
package app.jobdetail.holders

import com.zenterel.zenterel.databinding.ItemJobDetailInsightsBinding as FourViewBinding

class TagHolder(val binding: FourViewBinding): BaseDetailHolder(binding) {
    companion object
}
