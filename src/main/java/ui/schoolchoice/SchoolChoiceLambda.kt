/*
 * A function object that hands a school picked on the school choice screen to the fragment's view
 * model through selectSchool.
 */
package ui.schoolchoice

import com.zenterel.core.entities.School
import com.zenterel.login.signup.school.SchoolChoiceFragment

class SchoolChoiceLambda(private val fragment: SchoolChoiceFragment) : (School) -> Unit {
    override fun invoke(schoolSelected: School) {
        fragment.viewModel.selectSchool(schoolSelected)
    }
}
