/*
 * Holds the search filters a user has picked as one mutable value object. Every field defaults to
 * an empty list, null or false, so an unfiltered search needs no arguments. As a data class, its
 * equals, hashCode and copy are generated from all twenty constructor properties. Two instances
 * with the same selections, in the same list order, therefore compare equal.
 */
package search.filter

import app.profile.AvailableStudyLevel
import app.profile.CompanyBusinessType
import app.profile.CompanyCategory
import app.profile.PositionCategory
import com.zenterel.core.entities.filter.ContractFilter
import com.zenterel.core.entities.profile.Location

/**
 * Every property except sortByTime is a var and can be changed after construction. sortByTime is
 * fixed at creation, so changing it needs copy(sortByTime = ...). Several of the lists allow null
 * elements.
 */
data class SelectedFilters(var contractTypes: List<ContractFilter?> = emptyList<ContractFilter>(),
                           var studyLevel: List<AvailableStudyLevel> = emptyList<AvailableStudyLevel>(),
                           var torvaVo: List<PositionCategory> = emptyList<PositionCategory>(),
                           var locations: List<Location> = emptyList<Location>(),
                           var companySectors: List<CompanyCategory> = emptyList<CompanyCategory>(),
                           var businessTypes: List<CompanyBusinessType> = emptyList<CompanyBusinessType>(),
                           var startDates: List<StartDate> = emptyList<StartDate>(),
                           var workExperienceCodes: List<String?> = emptyList<String?>(),
                           var locales: List<AvailableLanguage> = emptyList<AvailableLanguage>(),
                           var contractDurations: List<ContractDuration?> = emptyList<ContractDuration>(),
                           var schoolIds: List<String> = emptyList<String>(),
                           var studentSchoolId: String? = null,
                           var tags: List<String?> = emptyList<String?>(),
                           var excludedCountries: List<String?> = emptyList<String?>(),
                           var remoteTypes: List<String?> = emptyList<String?>(),
                           var curriculumIds: List<String?> = emptyList<String?>(),
                           var easyApply: Boolean = false,
                           var exclusive: Boolean = false,
                           var partner: Boolean = false,
                           val sortByTime: Boolean = false)
