/*
 * Base view holder built either from a view binding's root or from an InvalidationMaskOwner. In
 * the second case the owner becomes the item view after taking the given view's layout params and
 * a rounded mask colored from the theme's stateColorInactive attribute.
 */
package app.ui.clicks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.util.ViewFinder
import com.zenterel.zenterel.R
import state.delegates.InvalidationMaskOwner

abstract class BaseViewHolder : RecyclerView.ViewHolder {

    constructor(maskOwner: InvalidationMaskOwner, view: View) : super(maskOwner) {
        maskOwner.layoutParams = view.layoutParams
        maskOwner.setMaskCornerRadius(maskOwner.resources.getDimension(R.dimen.card_corner_radius))
        maskOwner.setMaskColor(ViewFinder.resolveColor(maskOwner.context, R.attr.stateColorInactive))
        maskOwner.applyMask()
    }

    constructor(binding: ViewBinding) : super(binding.root)
}
