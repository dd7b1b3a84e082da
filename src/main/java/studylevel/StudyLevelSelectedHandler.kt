/*
 * Delivers a chosen study level to the listener for the requestStudyLevel fragment result, then
 * leaves the picker by popping the back stack.
 */
package studylevel

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.profile.AvailableStudyLevel
import com.zenterel.sharedcomponents.profile.studylevel.StudyLevelPickerFragment

class StudyLevelSelectedHandler(private val receiver: StudyLevelPickerFragment) : (AvailableStudyLevel) -> Unit {
    override fun invoke(result: AvailableStudyLevel) {
        receiver.setFragmentResult("requestStudyLevel", bundleOf("studyLevelResult" to result))
        receiver.findNavController().popBackStack()
    }
}
