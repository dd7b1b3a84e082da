/*
 * A start-date filter row, drawn as type 0; a tap calls onStartDateClicked.
 */
package filter.adapter

data class StartDateFilterItem(override val name: String, override val items: List<String>) :
    FilterItem(name, items)
