package app.profile

import app.extensions.isFilled
import com.zenterel.core.entities.profile.Experience

// What the profile still lacks: ProfileViewModel lists each as missing (the missing-info card and its count) when true.

fun Profile.lacksResume() = !resume.isFilled()

fun Profile.lacksLanguages() = languages.isEmpty()

fun Profile.lacksSearchCriteria() = !searchCriteria.isFilled()

/** The work experiences, without the other kinds (education, associations). */
fun List<Experience>.professionalExperiences() = filter { it.type == "PROFESSIONAL_EXPERIENCE" }
