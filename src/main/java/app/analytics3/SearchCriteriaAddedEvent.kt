package app.analytics3

/**Add new criteria from the save search criteria page
 *
 * @param criteriaName: the identifier for the new criteria
 */
data class SearchCriteriaAdded(
    val criteriaName: String,
    val context: String
): AppEvent2()
