package app.jobdetail.holders

import app.ui.binding3.LoadingBinding

class ContentHolder(private val binding: LoadingBinding): BaseDetailHolder(binding) {
    /**
     * The empty companion lets companion extension functions target ContentHolder.
     */
    companion object
}
