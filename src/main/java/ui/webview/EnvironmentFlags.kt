package ui.webview

/**
 * isNonProduction evaluates to false, because "release" is not in the list of non-production
 * builds.
 */
object EnvironmentFlags {

    // Build type this code was compiled for
    val isNonProduction: Boolean = "release" in listOf("e2e", "staging")

}
