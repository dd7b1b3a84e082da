package ui.style

import layers.Layer
import style.NestedSetBase

/**
 * Set of [Layer.Top] items.
 */
internal class NestedSetAlpha : NestedSetBase() {
    /**
     * Narrows the element type so only Layer.Top items can be held.
     */
    override val items = mutableSetOf<Layer.Top>()
}
