/*
 * Detail-list view holder that exposes the job-detail applied binding.
 */
package app.jobdetail.holders

import com.zenterel.zenterel.databinding.ItemJobDetailAppliedBinding as ContainerBinding

class InfoHolder(val binding: ContainerBinding): BaseDetailHolder(binding) {
    companion object
}
