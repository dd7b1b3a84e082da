/*
 * Section item pairing a first name with an external offer URL.
 */
package app.detail

data class ExternalStickyApply(
    val firstName: String,
    val offerUrl: String
) : SectionItem()
