/*
 * Bundles the recap-info layout's views in one object; its root is private and reachable only
 * through getRoot.
 */
package bindings

import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** RecapInfoView's views in view_recap_info, as the view finds them. */
class RecapInfoViewBinding(
    private val root: ConstraintLayout,
    val viewRecapInfoTvEdit: TextView,
    val viewRecapInfoTvTitle: TextView,
    val viewTopicRedirectionLlListInfo: LinearLayout,
) : ViewBinding {
    /**
     * Implements ViewBinding's root accessor over the private constructor field.
     */
    override fun getRoot() = root
}
