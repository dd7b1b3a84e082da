/*
 * The callback a school row uses to report the tapped school to its host.
 */
package app.school.dialog

import com.zenterel.core.entities.School

interface SchoolSelectionListener {
    fun onSchoolSelected(school: School)
}
