package profile.listitems

import of.ViewGalriTecCardBinding

/**
 * Exposes its binding only. It binds no item itself.
 */
class ProfileMissingInfoFieldViewHolder(val binding: ViewGalriTecCardBinding) : ViewBindingHolder(binding) {
    companion object
}
