package app.jobdetail.holders

import app.ui.binding3.ScrollBinding

class ListHolder(private val binding: ScrollBinding): BaseDetailHolder(binding) {
    /**
     * The empty companion lets companion extension functions target ListHolder.
     */
    companion object
}
