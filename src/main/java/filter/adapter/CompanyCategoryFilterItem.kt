/*
 * Data-class filter item that forwards its name and items to FilterItem.
 */
package filter.adapter

public data class CompanyCategoryFilterItem(
    override val name: String,
    override val items: List<String>
) : FilterItem(name, items)
