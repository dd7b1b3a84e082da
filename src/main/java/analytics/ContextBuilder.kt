/*
 * Wraps a JSON context object. Its companion keeps a device id in private preferences: the first
 * call creates and stores a random UUID, and later calls return the stored value.
 */
package analytics

import android.content.Context
import androidx.core.content.edit
import java.util.UUID
import kotlinx.serialization.json.JsonObject

data class ContextBuilder(val context: JsonObject) {
    companion object {

        internal fun getOrCreateDeviceId(context: Context): String {
            val sharedPreferences = context.getSharedPreferences("pref_device", Context.MODE_PRIVATE)
            val deviceId: String? = sharedPreferences.getString("pref_device_id", null)

            return if (deviceId != null) {
                deviceId
            } else {
                val newId = UUID.randomUUID().toString()
                // edit with its default commit=false writes asynchronously, and the new id is
                // returned without waiting for the write.
                sharedPreferences.edit {
                    putString("pref_device_id", newId)
                }
                return newId
            }
        }
    }
}
