package d1

import androidx.lifecycle.z0

/**
 * Pairs a view model class with the function that creates it.
 */
class d<T : z0>(
    val a: Class<T>,
    val b: (a_2) -> T,
)
