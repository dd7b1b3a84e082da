/*
 * Bundles the sheet's root layout with its close button, text and logo views for one binding.
 */
package enhanced

import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding

/** The views of dialog_enhanced_fragment that EnhancedAccountBottomSheet binds. */
class EnhancedAccountBinding(
    private val root: CoordinatorLayout,
    val closeButton: ImageView,
    val enhanceText: TextView,
    val schoolLogo: ImageView
) : ViewBinding {
    /**
     * Narrows ViewBinding's return type to the stored CoordinatorLayout.
     */
    override fun getRoot(): CoordinatorLayout = root
}
