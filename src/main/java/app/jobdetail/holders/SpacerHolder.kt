package app.jobdetail.holders

import app.ui.binding3.RadioBinding

class SpacerHolder(radio: RadioBinding) : BaseDetailHolder(radio) {
    /**
     * The empty companion lets companion extension functions target SpacerHolder.
     */
    companion object
}
