package app.profile

import app.extensions.isFilled
import com.zenterel.core.entities.profile.Experience

fun Profile.hasResume() = resume.isFilled()

fun Profile.hasLanguages() = languages.isNotEmpty()

fun Profile.hasSearchCriteria() = searchCriteria.isFilled()

/** The work experiences, without the other kinds (education, associations). */
fun List<Experience>.professionalExperiences() = filter { it.type == "PROFESSIONAL_EXPERIENCE" }
