/*
 * Carries filter selections as plain strings, taking snake_case constructor parameters and copying
 * them into camelCase read-only properties. A no-argument constructor gives a request with every
 * list empty, no student school and an empty sort map. toString, equals and hashCode are written
 * by hand over the same seventeen properties. Two requests are equal exactly when every list
 * matches element by element in order, the school ids match and the sort maps hold the same
 * entries.
 */
package search.filter

/**
 * Each parameter is only copied into a property below; no list is validated, deduplicated or
 * sorted here. Callers therefore decide order and duplicates, and both affect equality.
 */
class SelectedFiltersRequest(contract_types: List<String>,
                             study_levels: List<String>,
                             position_categories: List<String>,
                             locations: List<String>,
                             company_sectors: List<String>,
                             company_business_types: List<String>,
                             start_dates: List<String>,
                             work_experience_codes: List<String>,
                             locales: List<String>,
                             contract_durations: List<String>,
                             school_ids: List<String>,
                             tags: List<String>,
                             excluded_countries: List<String>,
                             remote_types: List<String>,
                             curriculum_ids: List<String>,
                             studentSchoolId: String?,
                             sort: Map<String, Int>)
{

    val contractTypes: List<String> = contract_types
    val studyLevels: List<String> = study_levels
    /**
     * position_categories is stored under the name torvaVo, and toString prints it back as
     * position_categories.
     */
    val torvaVo: List<String> = position_categories
    val locations: List<String> = locations
    val companySectors: List<String> = company_sectors
    val companyBusinessTypes: List<String> = company_business_types
    val startDates: List<String> = start_dates
    val workExperienceCodes: List<String> = work_experience_codes
    val locales: List<String> = locales
    val contractDurations: List<String> = contract_durations
    val schoolIds: List<String> = school_ids
    val tags: List<String> = tags
    val excludedCountries: List<String> = excluded_countries
    val remoteTypes: List<String> = remote_types
    val curriculumIds: List<String> = curriculum_ids
    val studentSchoolId: String? = studentSchoolId
    /**
     * Map equality ignores entry order, so sort maps built in different insertion orders still
     * compare equal.
     */
    val sort: Map<String, Int> = sort

    /**
     * Delegates to the primary constructor in its parameter order, passing fifteen empty lists, a
     * null studentSchoolId and an empty sort map.
     */
    constructor() : this(emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), emptyList<String>(), null, emptyMap<String, Int>()) {
    }

    override fun toString(): String {
        // Labels use the snake_case parameter names rather than the property names. Lists and the
        // map print through their own toString, so an empty list appears as contract_types=[].
        return "SelectedFiltersRequest(" +
                "contract_types=" + contractTypes +
                ", study_levels=" + studyLevels +
                ", position_categories=" + torvaVo +
                ", locations=" + locations +
                ", company_sectors=" + companySectors +
                ", company_business_types=" + companyBusinessTypes +
                ", start_dates=" + startDates +
                ", work_experience_codes=" + workExperienceCodes +
                ", locales=" + locales +
                ", contract_durations=" + contractDurations +
                ", school_ids=" + schoolIds +
                ", tags=" + tags +
                ", excluded_countries=" + excludedCountries +
                ", remote_types=" + remoteTypes +
                ", curriculum_ids=" + curriculumIds +
                ", student_school_id=" + studentSchoolId +
                ", sort=" + sort +
                ')'
    }

    override fun hashCode(): Int {
        // Folds each property's hash in with the multiplier 31, in the same order that equals
        // compares them, and Int arithmetic wraps on overflow. For a default request, an empty
        // list hashes to 1, so result starts at 1. It becomes 31*1+1 = 32 after studyLevels and
        // 31*32+1 = 993 after torvaVo.
        var result = contractTypes.hashCode()
        result = 31 * result + studyLevels.hashCode()
        result = 31 * result + torvaVo.hashCode()
        result = 31 * result + locations.hashCode()
        result = 31 * result + companySectors.hashCode()
        result = 31 * result + companyBusinessTypes.hashCode()
        result = 31 * result + startDates.hashCode()
        result = 31 * result + workExperienceCodes.hashCode()
        result = 31 * result + locales.hashCode()
        result = 31 * result + contractDurations.hashCode()
        result = 31 * result + schoolIds.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + excludedCountries.hashCode()
        result = 31 * result + remoteTypes.hashCode()
        result = 31 * result + curriculumIds.hashCode()
        // A null studentSchoolId contributes 0, which matches equals, where two nulls count as
        // equal.
        result = 31 * result + (studentSchoolId?.hashCode() ?: 0)
        result = 31 * result + sort.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any object that is not a SelectedFiltersRequest, including null, is unequal. The checks
        // below return at the first property that differs.
        if (other !is SelectedFiltersRequest) return false

        if (contractTypes != other.contractTypes) return false
        if (studyLevels != other.studyLevels) return false
        if (torvaVo != other.torvaVo) return false
        if (locations != other.locations) return false
        if (companySectors != other.companySectors) return false
        if (companyBusinessTypes != other.companyBusinessTypes) return false
        if (startDates != other.startDates) return false
        if (workExperienceCodes != other.workExperienceCodes) return false
        if (locales != other.locales) return false
        if (contractDurations != other.contractDurations) return false
        if (schoolIds != other.schoolIds) return false
        if (tags != other.tags) return false
        if (excludedCountries != other.excludedCountries) return false
        if (remoteTypes != other.remoteTypes) return false
        if (curriculumIds != other.curriculumIds) return false
        if (studentSchoolId != other.studentSchoolId) return false
        if (sort != other.sort) return false

        return true
    }

    companion object
}
