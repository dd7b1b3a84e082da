/*
 * Sealed base for apply actions, carrying an apply type and a job id.
 */
package app.detail

import com.zenterel.core.entities.job.ApplyType

sealed class JobApply(open val applyType: ApplyType, open val jobId: String) : AdActionItem()
