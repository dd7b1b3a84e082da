/*
 * An identity function on Strings, kept as one shared stateless instance.
 */
package app.galtetra

class IdentityStringLambda : (String) -> String {
    companion object {
        val instance = IdentityStringLambda()
    }

    override fun invoke(value: String): String = value
}
