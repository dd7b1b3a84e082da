package ui.style

import layers.Layer
import style.NestedSetBase

/**
 * Set of [Layer.Middle] items.
 */
internal class NestedSetGamma : NestedSetBase() {
    /**
     * Narrows the element type so only Layer.Middle items can be held.
     */
    override val items = mutableSetOf<Layer.Middle>()
}
