package app.jobdetail.holders

import app.ui.binding2.ProfileInfoCardBinding

class ApplyHolder(private val binding: ProfileInfoCardBinding) : BaseDetailHolder(binding) {
    /**
     * The empty companion lets companion extension functions target ApplyHolder.
     */
    companion object

}
