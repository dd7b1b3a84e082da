/*
 * Detail-list view holder that exposes the job-detail apply item binding.
 */
package app.jobdetail.holders

import com.zenterel.zenterel.databinding.ItemJobDetailApplyBinding as ProfileInfoCardBinding

class ApplyHolder(val binding: ProfileInfoCardBinding) : BaseDetailHolder(binding) {
    companion object

}
