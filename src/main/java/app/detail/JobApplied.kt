/*
 * Action row for an ad already applied to, flagged shortlist or not.
 */
package app.detail

data class JobApplied(val companyUrl: String, val statusUpdatedDate: String?, val isShortlist: Boolean) : AdActionItem()
