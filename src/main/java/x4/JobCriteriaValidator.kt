package x4

import app.extensions.isFilled
import app.profile.SearchCriteria

/** Job criteria the recap can show: at least a contract type, a job category or a place. */
object JobCriteriaValidator {
    fun isValid(criteria: SearchCriteria) = criteria.isFilled()
}
