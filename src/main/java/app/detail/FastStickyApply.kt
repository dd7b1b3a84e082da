/*
 * Carries the first name, job id and ApplyFormat for one SectionItem entry.
 */
package app.detail

import com.zenterel.core.entities.job.ApplyFormat

data class FastStickyApply(
    val firstName: String,
    val jobId: String,
    val applyFormat: ApplyFormat
) : SectionItem()
