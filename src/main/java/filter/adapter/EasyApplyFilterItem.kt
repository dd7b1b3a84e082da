/*
 * Switch filter item holding a checked state; only name reaches SwitchFilterItem.
 */
package filter.adapter

public data class EasyApplyFilterItem(
    override val name: String,
    override val items: List<String>,
    override val isChecked: Boolean
) : SwitchFilterItem(name) {

    /**
     * Builds a switch item with an empty items list.
     */
    constructor(name: String, isChecked: Boolean) : this(name, emptyList(), isChecked)
}
