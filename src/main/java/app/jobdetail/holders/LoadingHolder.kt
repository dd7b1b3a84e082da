/*
 * Detail-list view holder over a LoadingItemBinding that keeps no reference to it.
 */
package app.jobdetail.holders

import app.ui.binding.LoadingItemBinding

class LoadingHolder(loading: LoadingItemBinding) : BaseDetailHolder(loading) {

    companion object
}
