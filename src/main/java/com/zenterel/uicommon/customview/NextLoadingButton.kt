/*
 * A MaterialButton that reads one boolean attribute into the public loadingEnabled flag. The flag
 * is true when the attribute is absent and can be changed after construction.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import styleable.StyleableAttributes

class NextLoadingButton(context: Context, attrs: AttributeSet?) : MaterialButton(context, attrs, 0) {

    var loadingEnabled: Boolean = true

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            StyleableAttributes.NEXT_LOADING_BUTTON_ATTRS,
            0,
            0
        )
        // The value is read before recycle, because the TypedArray must not be used afterwards.
        loadingEnabled = array.getBoolean(0, true)
        array.recycle()
    }
}
