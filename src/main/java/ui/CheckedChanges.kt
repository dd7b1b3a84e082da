package ui

import android.widget.CompoundButton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** Each change of the button's checked state, as the user or the code makes it. */
fun CompoundButton.checkedChanges(): Flow<Boolean> = callbackFlow {
    setOnCheckedChangeListener { _, checked -> trySend(checked) }
    awaitClose { setOnCheckedChangeListener(null) }
}
