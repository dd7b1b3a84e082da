/*
 * A study-level filter row, drawn as type 0; a tap calls onStudyLevelClicked.
 */
package filter.adapter

data class StudyLevelFilterItem(override val name: String, override val items: List<String>) :
    FilterItem(name, items)
