package app.jobdetail.holders

import app.ui.binding3.FourViewBinding

/**
 * The empty companion lets companion extension functions target TagHolder.
 */
class TagHolder(private val binding: FourViewBinding): BaseDetailHolder(binding) {
    companion object
}
