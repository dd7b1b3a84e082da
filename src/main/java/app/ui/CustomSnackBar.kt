/*
 * Builds a transient bottom bar from an inflated custom layout that shows a message, a background
 * color and an optional left icon. The invoke factory first walks up the view tree from the given
 * view to pick a host container. It then inflates the content, wires the icon and the anchor, and
 * sets the duration. Failures during inflation or setup are logged and give null, while finding no
 * container at all throws.
 */
package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import helpers.hide
import logging.Logger
import app.util.ViewFinder
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.CustomSnackBarView

class CustomSnackBar(
    parent: ViewGroup,
    content: CustomSnackBarView,
) : BaseTransientBottomBar<CustomSnackBar>(parent, content, content) {

    /**
     * The content view carries its own background, so the bar's outer view is made transparent and
     * loses its padding.
     */
    init {
        view.setBackgroundColor(ContextCompat.getColor(view.context, android.R.color.transparent))
        view.setPadding(0, 0, 0, 0)
    }

    companion object {
        operator fun invoke(
            view: View,
            message: String,
            length: Int,
            anchorView: View? = null,
            bgColor: Int = R.attr.colorBlack,
            @DrawableRes iconId: Int? = null,
            iconClickListener: ((View) -> Unit)? = null,
        ): CustomSnackBar? {
            var customView: CustomSnackBarView? = null
            var customSnackBar: CustomSnackBar? = null
            var parent: ViewGroup? = null
            var current: View? = view
            // Climbs the parents: the activity content FrameLayout or any CoordinatorLayout ends
            // the search. Any other FrameLayout is remembered and climbing continues, so the
            // highest such layout wins if neither stop is reached.
            do {
                if (current is FrameLayout) {
                    if (current.id == android.R.id.content) {
                        parent = current
                        break
                    } else {
                        parent = current
                    }
                }
                if (current is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    parent = current
                    break
                }
                current = current?.parent as? View
            } while (current != null)

            // Reached only when no FrameLayout or CoordinatorLayout lies on the path from the view
            // to the root.
            if (parent == null) {
                throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
            }
            try {
                customView = LayoutInflater.from(view.context).inflate(
                    R.layout.layout_custom_snack,
                    parent,
                    false,
                ) as CustomSnackBarView
                customView.layRoot.setBackgroundColor(ViewFinder.colorFromAttr(view.context, bgColor))
                customView.tvMsg.text = message
                // Created before the icon listener is set, so the listener can dismiss this bar.
                customSnackBar = CustomSnackBar(parent, customView)
                //iconId != null execution as per condition otherwise else block executes
                iconId?.let {
                    customView.imLeft.run {
                        setImageResource(iconId)
                        setOnClickListener {
                            iconClickListener?.invoke(it)
                            customSnackBar?.dismiss()
                        }
                    }
                } ?: customView.imLeft.run {
                    hide()
                }
                anchorView?.let {
                    customSnackBar?.setAnchorView(it)
                }
                customSnackBar?.apply {
                    setDuration(length)
                }
            } catch (exception: Exception) {
                Logger.logException(exception)
            }
            return customSnackBar
        }
    }
}
