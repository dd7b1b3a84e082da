/*
 * Detail-list view holder over a LoadingBinding that keeps no reference to it.
 */
package app.jobdetail.holders

import app.ui.binding3.LoadingBinding

class EmptyHolder(loading: LoadingBinding) : BaseDetailHolder(loading) {
    companion object
}
