/*
 * Apply action whose type is always TWO_CLICK_APPLY.
 */
package app.detail

import com.zenterel.core.entities.job.ApplyType

data class TwoClickApply(val companyName: String, override val jobId: String) : JobApply(ApplyType.TWO_CLICK_APPLY, jobId)
