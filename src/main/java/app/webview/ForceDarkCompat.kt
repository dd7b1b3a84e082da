package app.webview

import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat

/** Dark rendering of a web view's pages where the platform setting is not there (before Android Q). */
object ForceDarkCompat {
    fun enable(settings: WebSettings) = WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
}
