package ui.style

import layers.Layer
import style.NestedSetBase

/**
 * Set of [Layer.Bottom] items.
 */
internal class NestedSetDelta : NestedSetBase() {
    /**
     * Narrows the element type so only Layer.Bottom items can be held.
     */
    override val items = mutableSetOf<Layer.Bottom>()
}
