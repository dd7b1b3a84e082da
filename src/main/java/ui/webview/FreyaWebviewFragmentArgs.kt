/*
 * Holds the navigation arguments of a webview screen: an optional token and a result flag, rebuilt
 * from a Bundle by fromBundle.
 */
package ui.webview

import android.os.Bundle
import androidx.navigation.NavArgs

data class FreyaWebviewFragmentArgs(
    val token: String? = null,
    val isResult: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FreyaWebviewFragmentArgs {
            // Set before reading so the Bundle unparcels with this app's class loader.
            bundle.setClassLoader(FreyaWebviewFragmentArgs::class.java.classLoader)
            val token: String? = if (bundle.containsKey("token")) bundle.getString("token") else null
            // An absent key keeps the constructor default, so the token stays null and isResult
            // stays false.
            val isResult: Boolean = if (bundle.containsKey("isResult")) bundle.getBoolean("isResult") else false
            return FreyaWebviewFragmentArgs(token, isResult)
        }
    }
}
