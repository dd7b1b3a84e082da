/*
 * Keeps a nullable destination id in the SavedStateHandle; both accessors must use the same key
 * string, and a read before any write returns null.
 */
package nav.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class DestinationViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {

    fun setCurrentDestinationId(id: Int?) {
        savedStateHandle["current_destination_holding_store_current_destination_id_state"] = id
    }

    fun getCurrentDestinationId(): Int? {
        return savedStateHandle["current_destination_holding_store_current_destination_id_state"]
    }

    companion object
}
