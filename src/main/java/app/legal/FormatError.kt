package app.legal

import com.google.android.material.textfield.TextInputLayout

/** Marks the field as badly formed (its error state, no message) or clears it. */
fun TextInputLayout.setFormatError(isError: Boolean) {
    error = if (isError) " " else null
}
