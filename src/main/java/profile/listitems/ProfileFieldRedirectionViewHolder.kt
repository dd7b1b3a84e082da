package profile.listitems

import of.ScrollableFormBinding

/**
 * Plain holder that only exposes its binding. It binds no item.
 */
class ProfileFieldRedirectionViewHolder(val binding: ScrollableFormBinding) : ViewBindingHolder(binding) {

    companion object
}
