package profile.listitems

import profilebinding.InnoTestCardBinding

class SummaryCardItem(val binding: InnoTestCardBinding) : ViewBindingHolder(binding) {
    /**
     * The empty companion lets companion extension functions be declared for this holder.
     */
    companion object
}
