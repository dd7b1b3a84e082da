/*
 * Builds the search request from the selected filters by reducing each filter to its key, id or
 * code. The subcategories of torvaVo and companySectors are flattened into their ids. Null entries
 * are dropped from the nullable lists.
 */
package app.util2

import app.profile.CompanyCategory
import app.profile.PositionCategory
import app.ui.BusinessTypeBindingHelper
import search.filter.SelectedFilters
import search.filter.SelectedFiltersRequest

// The search request mapping, moved out of AppUtils.
fun SelectedFilters.toProfileRequest(profileId: String?): SelectedFiltersRequest = SelectedFiltersRequest(
    contractTypes.mapNotNull { it?.key },
    studyLevel.map { it.id },
    torvaVo.flatMap {
        it.subCategories.mapNotNull(PositionCategory::id)
    },
    locations.map {
        BusinessTypeBindingHelper.formatLocation(it)
    },
    companySectors.flatMap {
        it.subCategories.map(CompanyCategory::id)
    },
    businessTypes.map { it.key },
    startDates.map { it.key },
    workExperienceCodes.filterNotNull(),
    locales.map { it.code },
    contractDurations.mapNotNull { it?.contractDuration },
    schoolIds,
    tags.filterNotNull(),
    excludedCountries.filterNotNull(),
    remoteTypes.filterNotNull(),
    curriculumIds.filterNotNull(),
    studentSchoolId,
    mutableMapOf<String, Int>().also { data ->
        if (!profileId.isNullOrEmpty() && sortByTime) {
            // The sort entry is added only when a profile id is given and sortByTime is set;
            // otherwise the map goes out empty.
            data["first_activated_at"] = 1
        }
    }
)
