package app.jobdetail.holders

import app.ui.binding3.ContainerBinding

class InfoHolder(private val binding: ContainerBinding): BaseDetailHolder(binding) {
    /**
     * The empty companion lets companion extension functions target InfoHolder.
     */
    companion object
}
