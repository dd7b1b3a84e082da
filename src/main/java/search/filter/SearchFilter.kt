/*
 * An immutable set of search filter criteria, one collection per criterion; every field defaults
 * to empty, so SearchFilter() means nothing is selected.
 */
package search.filter

import app.profile.AvailableStudyLevel
import app.profile.CompanyBusinessType
import app.profile.CompanyCategory
import app.profile.PositionCategory
import com.zenterel.core.entities.filter.ContractFilter

/**
 * The generated equals compares whole lists, and entries match whatever their filterResult is.
 */
data class SearchFilter(
    val torvaVo: List<PositionCategory> = emptyList(),
    val companyCategories: List<CompanyCategory> = emptyList(),
    val companyBusinessTypes: List<CompanyBusinessType> = emptyList(),
    val contractTypes: List<ContractFilter> = emptyList(),
    val availableLanguages: List<AvailableLanguage> = emptyList(),
    val locations: Map<String, Int> = emptyMap(),
    val studyLevels: List<AvailableStudyLevel> = emptyList(),
    val contractDurations: List<ContractDuration> = emptyList()
)
