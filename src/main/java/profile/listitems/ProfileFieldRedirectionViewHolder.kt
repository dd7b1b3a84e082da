/*
 * Wraps a ScrollableFormBinding as a recycler row holder, with an empty companion object.
 */
package profile.listitems

import com.zenterel.zenterel.databinding.ViewMarcoResultCardBinding as ScrollableFormBinding

class ProfileFieldRedirectionViewHolder(val binding: ScrollableFormBinding) : ViewBindingHolder(binding) {

    companion object
}
