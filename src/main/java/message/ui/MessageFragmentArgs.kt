/*
 * Holds the optional currentMessage navigation argument and rebuilds it from a Bundle; fromBundle
 * sets this class's loader on the bundle before reading any value.
 */
package message.ui

import android.os.Bundle
import androidx.navigation.NavArgs as NavigationArgs

data class MessageFragmentArgs(
    val currentMessage: String? = null
) : NavigationArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): MessageFragmentArgs {
            bundle.setClassLoader(MessageFragmentArgs::class.java.classLoader)
            val __currentMessage: String?
            if (bundle.containsKey("currentMessage")) {
                __currentMessage = bundle.getString("currentMessage")
            } else {
                __currentMessage = null
            }
            return MessageFragmentArgs(__currentMessage)
        }
    }
}
