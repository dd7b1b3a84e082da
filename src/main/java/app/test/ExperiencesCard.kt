/*
 * Profile card holding a list of experience view data, which may be null.
 */
package app.test

import ui.ExperienceView.ViewData as ExperienceItem

data class ExperiencesCard(val experiences: List<ExperienceItem>?) : ProfileCard
