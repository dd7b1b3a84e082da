/*
 * A toggle row with no values; it stays unchecked unless a subclass overrides isChecked.
 */
package filter.adapter

open class SwitchFilterItem(name: String) : FilterItem(name, emptyList()) {
    open val isChecked = false
}
