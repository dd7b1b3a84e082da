/*
 * Detail-list view holder over the placeholder binding that keeps no reference to it.
 */
package app.jobdetail.holders

import com.zenterel.zenterel.databinding.ItemJobDetailPlaceholderBinding as RadioBinding

class SpacerHolder(radio: RadioBinding) : BaseDetailHolder(radio) {
    companion object
}
