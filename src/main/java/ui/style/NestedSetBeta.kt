package ui.style

import layers.Layer
import style.NestedSetBase

/**
 * Set of [Layer] items of any kind.
 */
internal class NestedSetBeta : NestedSetBase() {
    /**
     * Accepts any Layer, unlike the sibling sets narrowed to one kind.
     */
    override val items = mutableSetOf<Layer>()
}
