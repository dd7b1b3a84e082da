package com.zenterel.profile.languages

import android.widget.TextView
import androidx.annotation.DrawableRes

/** Shows [drawable] at the end of the field. */
fun TextView.setRightCompoundDrawable(@DrawableRes drawable: Int) =
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawable, 0)
