/*
 * Card view holder whose item view is the InvalidationMaskOwner found from the binding's root.
 */
package app.ui.clicks

import app.ui.binding2.CardEventItemBinding
import app.view.DeviceUtils
import state.delegates.InvalidationMaskOwner

class CardViewHolder(binding: CardEventItemBinding) :
    BaseViewHolder(DeviceUtils.findMaskOwner(binding.root) as InvalidationMaskOwner, binding.root)
