package signupinfo

import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.g0_2

class TextChangeWatcher(val viewModel: g0_2) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    /**
     * Forwards the whole text on each change; a null sequence becomes the string "null".
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        viewModel.m(p0.toString())
    }
}
