package dimensions

import android.content.res.Resources

/** This many density-independent pixels in pixels of the screen. */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
