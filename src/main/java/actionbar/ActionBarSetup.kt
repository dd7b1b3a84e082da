package actionbar

import android.content.Context
import android.widget.ProgressBar

/**
 * The criteria wizard's action bar: how far along its five steps the user is.
 */
class ActionBarSetup(context: Context, startActionId: Int) : ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal) {
    init {
        max = STEPS
        progress = startActionId
    }

    private companion object {
        const val STEPS = 5
    }
}
