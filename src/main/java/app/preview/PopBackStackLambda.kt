/*
 * Wraps a pop of the fragment's navigation back stack as a no-argument callback.
 */
package app.preview

import extensions.navController
import com.zenterel.resume.preview.PreviewDocumentFragment

internal class PopBackStackLambda(private val fragment: PreviewDocumentFragment) : () -> Unit {
    override fun invoke() {
        fragment.navController().popBackStack()
    }
}
