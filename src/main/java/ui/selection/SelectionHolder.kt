package ui.selection

import store.Invalidations
import store.Store

/**
 * Holds the items of a list, the set of selected keys and the selection mode.
 *
 * @property keys The observable set of selected keys.
 * @property values The observable list of items.
 * @property selectionMode The selection mode.
 * @property invalidations Invalidations of the selected keys.
 */
public open class SelectionHolder<K : Any, V : Any>(
    values: List<V>,
    public val selectionMode: SelectionMode,
) {
    public val values: Store<List<V>> = Store(values)
    /**
     * Selection always starts empty, whatever the initial values; nothing here ties these keys to
     * the items.
     */
    public val keys: Store<Set<K>> = Store(emptySet())

    public val invalidations: Invalidations<Set<K>> = Invalidations()
}
