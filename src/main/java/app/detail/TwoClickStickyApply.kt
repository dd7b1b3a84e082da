/*
 * Two-click apply row with an optional first name and an apply format.
 */
package app.detail

import com.zenterel.core.entities.job.ApplyFormat

data class TwoClickStickyApply(val firstName: String?, val jobId: String, val applyFormat: ApplyFormat) : SectionItem()
