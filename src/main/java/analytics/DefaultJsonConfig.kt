package analytics

import um.c_2

/**
 * Reusable configuration block applied to a JSON builder; it sets four options.
 */
object DefaultJsonConfig : (c_2) -> Unit {

    override fun invoke(builder: c_2) {
        with(builder) {
            c = true
            k = true
            i = true
            a = true
        }
    }
}
