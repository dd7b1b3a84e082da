/*
 * A view holder whose bind only casts the item to ScreenItemRegistrationHeader, throwing
 * ClassCastException for any other type.
 */
package app.event.details

import app.observers.ScreenItem
import app.ui.binding3.LoadingBinding

class ConstraintViewHolder(binding: LoadingBinding) : BaseViewHolder<ScreenItem>(binding.root) {
    override fun bind(position: Int, screenItem: ScreenItem) {
        screenItem as ScreenItem.ScreenItemRegistrationHeader
    }

    companion object
}
