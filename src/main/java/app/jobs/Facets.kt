/*
 * Groups nine facet maps, each mapping a string key to an integer, and a no-argument constructor
 * that builds an instance with every map empty.
 */
package app.jobs

data class Facets(
    val torvaVo: Map<String, Int>,
    val companyCategories: Map<String, Int>,
    val companyBusinessTypes: Map<String, Int>,
    val contractTypes: Map<String, Int>,
    val locations: Map<String, Int>,
    val locales: Map<String, Int>,
    val startDates: Map<String, Int>,
    val studyLevels: Map<String, Int>,
    val contractDuration: Map<String, Int>
) {

    /**
     * Every map starts empty here, so a lookup on any facet returns null.
     */
    constructor() : this(
        torvaVo = emptyMap(),
        companyCategories = emptyMap(),
        companyBusinessTypes = emptyMap(),
        contractTypes = emptyMap(),
        locations = emptyMap(),
        locales = emptyMap(),
        startDates = emptyMap(),
        studyLevels = emptyMap(),
        contractDuration = emptyMap()
    )
}
