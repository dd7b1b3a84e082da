/*
 * Job criteria card; the whole criteria block may be null, independently of the shortlist-required
 * flag.
 */
package app.test

data class JobCriteriasCard(val criterias: Criterias?,
                            val isRequiredForShortlist: Boolean) : ProfileCard {

    data class Criterias(
        val contractType: String,
        val torvaVo: String,
        val locations: String,
        val startDate: String?
    )
}
