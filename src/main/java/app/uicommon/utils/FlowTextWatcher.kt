/*
 * Forwards the full text, as a String, after every edit; the other callbacks do nothing.
 */
package app.uicommon.utils

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

class FlowTextWatcher(
  private val scope: ProducerScope<String>
) : TextWatcher {
  override fun afterTextChanged(text: Editable) {
    // trySend does not suspend, so a value can be dropped.
    scope.trySend(text.toString())
  }

  override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

  override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
