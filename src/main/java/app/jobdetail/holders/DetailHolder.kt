/*
 * Detail-list view holder that exposes the job-detail details binding, with no logic of its own.
 */
package app.jobdetail.holders

import com.zenterel.zenterel.databinding.ItemJobDetailDetailsBinding as DetailBinding

class DetailHolder(val binding: DetailBinding): BaseDetailHolder(binding) {
    companion object
}
