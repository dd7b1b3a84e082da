/*
 * Returns its string argument unchanged, as a (String) -> String.
 */
package ui.webview

object MarcoStringIdentityFunction : (String) -> String {
    override fun invoke(str: String): String {
        return str
    }
}
