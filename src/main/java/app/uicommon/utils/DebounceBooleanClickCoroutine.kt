/*
 * Emits a toggled Boolean on each click until the producer closes, then clears the listener.
 */
package app.uicommon.utils

import android.view.View
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

suspend fun ProducerScope<Boolean?>.debounceBooleanClick(
  debounceKey: Boolean?,
  view: View
) {
  // State shared by every click on the view
  var value = debounceKey
  view.setOnClickListener {
    // A null start stays null forever.
    value = value?.not()
    trySend(value)
  }
  awaitClose {
    view.setOnClickListener(null)
  }
}
