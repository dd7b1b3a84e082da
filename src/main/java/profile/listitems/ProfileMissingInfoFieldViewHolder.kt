/*
 * Wraps a ViewGalriTecCardBinding as a recycler row holder without any bind logic.
 */
package profile.listitems

import com.zenterel.zenterel.databinding.ViewGalriTecCardBinding

class ProfileMissingInfoFieldViewHolder(val binding: ViewGalriTecCardBinding) : ViewBindingHolder(binding) {
    companion object
}
