/*
 * Holds the results-percent card binding as a ViewBindingHolder, with an empty companion.
 */
package profile.listitems

import com.zenterel.zenterel.databinding.ViewInnoTestResultsPercentBinding as InnoTestCardBinding

class SummaryCardItem(val binding: InnoTestCardBinding) : ViewBindingHolder(binding) {
    companion object
}
