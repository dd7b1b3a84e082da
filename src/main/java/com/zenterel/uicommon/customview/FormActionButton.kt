package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/**
 * The experience form's confirm button: enabled while the form is complete, and not clickable while its request
 * runs (startLoading until stopLoading).
 */
class FormActionButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs) {

    private var actionEnabled = true
    private var loading = false

    fun setActionEnabled(enabled: Boolean) {
        actionEnabled = enabled
        isEnabled = enabled && !loading
    }

    fun startLoading() {
        loading = true
        isEnabled = false
    }

    fun stopLoading() {
        loading = false
        isEnabled = actionEnabled
    }
}
