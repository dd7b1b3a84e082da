/*
 * Detail action item holding the URL of an externally hosted offer.
 */
package app.detail

data class ExternalJobApply(val offerUrl: String) : AdActionItem()
