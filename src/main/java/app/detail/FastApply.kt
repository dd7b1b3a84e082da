package app.detail

import com.zenterel.core.entities.job.ApplyFormat
import com.zenterel.core.entities.job.ApplyType

/**
 * jobId overrides the base property and is also passed to JobApply with the FAST_APPLY type.
 */
data class FastApply(
    val companyName: String,
    override val jobId: String,
    val applyFormat: ApplyFormat
) : JobApply(ApplyType.FAST_APPLY, jobId)
