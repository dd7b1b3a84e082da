package app.jobdetail.holders

import detailbinding.DetailBinding

class DetailHolder(private val binding: DetailBinding): BaseDetailHolder(binding) {
    /**
     * The empty companion lets companion extension functions target DetailHolder.
     */
    companion object
}
