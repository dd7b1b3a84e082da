package buttons

import android.os.SystemClock
import android.view.View
import com.zenterel.experience.form.ExperienceFormFragment

/**
 * A click listener that ignores a second tap within a second of the first, so a request is sent once. Kind 2: the
 * experience form's confirm, which saves the experience.
 */
class SafeClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 1000L) return
        lastClick = now
        when (kind) {
            2 -> (target as ExperienceFormFragment).viewModel.saveExperience()
        }
    }
}
