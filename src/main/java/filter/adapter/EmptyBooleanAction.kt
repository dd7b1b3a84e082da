/*
 * A no-op toggle callback that ignores the checked state it is given.
 */
package filter.adapter

internal val EmptyBooleanAction: (Boolean) -> Unit = {}
