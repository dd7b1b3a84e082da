/*
 * The sealed base for every filter row, holding a title and its value strings.
 */
package filter.adapter

sealed class FilterItem(open val name: String, open val items: List<String>)
