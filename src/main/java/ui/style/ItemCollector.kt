/*
 * Gathers non-empty Group instances into a set, so equal groups are kept once.
 */
package ui.style

import layers.Group

/**
 * Collects [Group]s, skipping empty ones.
 */
internal class ItemCollector {
    val entries = mutableSetOf<Group<*>>()

    fun addIfNotEmpty(item: Group<*>) {
        if (!item.isEmpty()) {
            entries += item
        }
    }
}
