package buttons

import android.view.View
import com.zenterel.experience.form.ExperienceFormFragment

/** The retry of a screen whose load failed. Kind 1: the experience form loads its data again. */
class RetryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> (target as ExperienceFormFragment).viewModel.fetchData()
        }
    }
}
