/*
 * Sends each checked-state change of the switch into the producer until the flow closes.
 */
package app.uicommon.utils

import com.google.android.material.switchmaterial.SwitchMaterial
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import timber.log.Timber

suspend fun ProducerScope<Boolean>.debounceChange(
  switchMaterial: SwitchMaterial
) {
  // trySend never suspends, so a change is dropped if the channel cannot take it.
  switchMaterial.setOnCheckedChangeListener { _, isChecked -> trySend(isChecked) }
  // Logs and detaches the listener when the flow closes.
  awaitClose {
    Timber.d("SwitchMaterial.debounceChange Flow canceled")
    switchMaterial.setOnCheckedChangeListener(null)
  }
}
