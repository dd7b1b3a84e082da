package app.collections

object ListUtils {
    /** A mutable copy, so the list the screen shows is never changed in place. */
    fun <T> toMutableCopy(items: List<T>): MutableList<T> = items.toMutableList()
}
