/*
 * Holds a shortcut card binding as a ViewBindingHolder, with an empty companion.
 */
package profile.listitems

import com.zenterel.zenterel.databinding.ViewGalriTecCardBinding as ShortcutCardBinding

class ShortcutCardItem(val binding: ShortcutCardBinding) : ViewBindingHolder(binding) {
    companion object
}
