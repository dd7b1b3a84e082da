/*
 * Forwards an error string unchanged to the fragment's showCvError, not showDocumentError.
 */
package app.click

import com.zenterel.jobdetails.addetailed.twoca.simplifiedapply.SimplifiedApplicationFragment

internal class OnErrorShown(
    private val fragment: SimplifiedApplicationFragment
) : (String) -> Unit {
    override fun invoke(error: String) {
        fragment.showCvError(error)
    }
}
