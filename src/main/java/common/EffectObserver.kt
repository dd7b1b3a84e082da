package common

import androidx.lifecycle.Observer
import app.ui.BusinessTypeBindingHelper
import app.util.AppHelpers
import com.zenterel.core.entities.profile.Location
import com.zenterel.experience.form.ExperienceFormFragment

/**
 * An observer of a screen's one-off effects. Kind 1: the place the experience form's location sheet resolved, shown
 * in the location field and put in the form (the location case of ExperienceDataObserver); null leaves both as they
 * were.
 */
class EffectObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val fragment = target as ExperienceFormFragment
                val location = value as Location? ?: return
                fragment.binding!!.locationEd.setText(BusinessTypeBindingHelper.formatLocation(location))
                with(fragment.viewModel) {
                    formData = formData.copy(location = location)
                    formValidState.setValue(AppHelpers.isComplete(formData))
                }
            }
        }
    }
}
