/*
 * Filter item for one School, with mutable selected and expanded flags and an empty name.
 */
package filter.adapter

import com.zenterel.core.entities.School

public class SchoolFilterItem(
    val school: School,
    var isSelected: Boolean,
    var isExpanded: Boolean
) : FilterItem("", emptyList())
