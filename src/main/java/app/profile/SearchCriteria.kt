/*
 * Groups a profile's job-search filters into one value. Data-class equality compares each list
 * element by element, so the same items in a different order are not equal.
 */
package app.profile

import com.zenterel.core.entities.profile.ContractType
import com.zenterel.core.entities.profile.Location

data class SearchCriteria(
        val abroadOnly: Boolean,
        val startDate: String?,
        val companyCategories: List<CompanyCategory>,
        val contractDuration: ContractDuration,
        val contractTypes: List<ContractType>,
        val experienceLevels: List<ExperienceLevel>,
        val locations: List<Location>,
        val torvaVo: List<PositionCategory>
)
