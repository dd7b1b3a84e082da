package app.util4

// True when both collections have the same size and every element of this one is contained in [other].
fun <T> Collection<T>.isSubsetOf(other: Collection<T>): Boolean =
    if (this === other) true
    else if (this.size == other.size) this.all { it in other }
    else false
