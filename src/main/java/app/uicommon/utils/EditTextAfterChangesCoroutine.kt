package app.uicommon.utils

import android.widget.EditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * Sends the text of [text] after each change until the scope is closed
 */
suspend fun ProducerScope<String>.afterTextChanges(text: EditText) {
  val watcher = FlowTextWatcher(this)
  text.addTextChangedListener(watcher)
  // Suspends until the channel closes, then detaches the watcher so no further text is sent.
  awaitClose { text.removeTextChangedListener(watcher) }
}
