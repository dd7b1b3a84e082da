/*
 * Row for a failed description load, keeping its job id and criteria.
 */
package app.detail

import com.zenterel.core.entities.job.CriterionField

data class DescriptionError(val jobId: String, val matchedCriteria: List<CriterionField>) : AdSection()
