/*
 * Sealed base for job-detail rows describing an apply action, such as JobApply.
 */
package app.detail

sealed class AdActionItem : JobDetailsItem()
