/*
 * Abstraction for launching an Intent and registering or removing an ActivityResult callback.
 */
package app.document

import android.content.Intent
import androidx.activity.result.ActivityResult

interface IntentLauncher {

    fun launch(intent: Intent)

    fun register(callback: (ActivityResult) -> Unit)
    fun unregister()
}
