package d1

import androidx.lifecycle.a1_2
import androidx.lifecycle.z0

/**
 * Builds view models with the first matching initializer, the last one winning.
 */
class b_2(
    vararg val initializers: d<*>,
) : a1_2.b_2 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : z0> b(modelClass: Class<T>, extras: a_2): T {
        return initializers.fold(null as z0?) { acc, initializer ->
            if (initializer.a == modelClass) {
                // A matching initializer whose result isn't a z0 yields null and discards an
                // earlier match.
                initializer.b(extras) as? z0
            } else {
                acc
            }
        } as T?
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
