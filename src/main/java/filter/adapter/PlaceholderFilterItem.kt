/*
 * A row with a blank name and no values, drawn as the type-3 section layout.
 */
package filter.adapter

class PlaceholderFilterItem : FilterItem("", emptyList())
