/*
 * Declares an empty interface whose companion object is named Holder.
 */
package app.defaults

interface Defaults {
    companion object Holder
}
