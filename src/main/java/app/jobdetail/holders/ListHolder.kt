/*
 * Detail-list view holder that exposes the external apply binding.
 */
package app.jobdetail.holders

import com.zenterel.zenterel.databinding.ItemJobDetailExternalApplyBinding as ScrollBinding

class ListHolder(val binding: ScrollBinding): BaseDetailHolder(binding) {
    companion object
}
