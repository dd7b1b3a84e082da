/*
 * Groups the company categories, contract types, business types and torvaVo lists offered as
 * search criteria.
 */
package app.profile

import com.zenterel.core.entities.profile.ContractType

data class AvailableSearchCriteria(
    val companyCategories: List<CompanyCategory>,
    val contractTypes: List<ContractType>,
    val companyBusinessTypes: List<CompanyBusinessType>,
    val torvaVo: List<PositionCategory>
)
