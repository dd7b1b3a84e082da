package filter.adapter

/** The hub's row of the position categories filter, with the sub-categories chosen in it. */
public data class PositionCategoryFilterItem(
    override val name: String,
    override val items: List<String>
) : FilterItem(name, items)
