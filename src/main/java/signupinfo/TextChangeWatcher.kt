/*
 * Copies an input field's text into a LiveData as the user types; only onTextChanged acts, and its
 * setValue call must run on the main thread.
 */
package signupinfo

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.MutableLiveData

class TextChangeWatcher(val viewModel: MutableLiveData<String?>) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        viewModel.setValue(p0.toString())
    }
}
