package profile.listitems

import profilebinding.ShortcutCardBinding

class ShortcutCardItem(val binding: ShortcutCardBinding) : ViewBindingHolder(binding) {
    /**
     * The empty companion lets companion extension functions be declared for this holder.
     */
    companion object
}
