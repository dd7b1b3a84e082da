/*
 * Turns the backend's profile answers into the app's models and holds no state. toProfile maps the
 * whole profile, calling the private helpers for each experience's location and contract type and
 * for the search criteria. toAvailableSearchCriteria builds the catalogue of choices for the
 * criteria filters from the category helpers, which call themselves to walk each level of
 * sub-categories. Nothing has to be called first, and each call builds new objects from its
 * response alone.
 */
package app.profile

import app.model.SchoolMapper.toSchool
import bellezo.BelleZo
import com.zenterel.core.entities.Course
import com.zenterel.core.entities.profile.AvailableSearchCriteriaResponse
import com.zenterel.core.entities.profile.CompanyCategoryAvailableResponse
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.core.entities.profile.ContractTypeResponse
import com.zenterel.core.entities.profile.Experience
import com.zenterel.core.entities.profile.LanguageLevel
import com.zenterel.core.entities.profile.Location
import com.zenterel.core.entities.profile.LocationResponse
import com.zenterel.core.entities.profile.Organization
import com.zenterel.core.entities.profile.PositionCategoryAvailableResponse
import com.zenterel.core.entities.profile.ProfileResponse

/** Turns the backend's profile answers into the app's profile models. */
object ProfileMapper {

    /**
     * A missing résumé file name or URL becomes an empty string, so hasUploadedResume reads a
     * missing URL as no résumé.
     */
    fun toProfile(response: ProfileResponse): Profile = with(response) {
        Profile(
            isAccessible = can_access,
            firstName = first_name,
            fullName = full_name,
            // A language with no code or an unknown level is left out.
            languages = languages.mapNotNull { language ->
                val level = LanguageLevel.entries.firstOrNull { it.name == language.level }
                // The level must equal a LanguageLevel entry's name exactly, letter case included.
                // A language whose level differs from every entry name only in case is still
                // dropped.
                if (language.code == null || level == null) null else Language(language.code, level)
            },
            lastName = last_name,
            pictureUri = picture_uri,
            presentation = presentation,
            resume = Resume(resume.file_name.orEmpty(), resume.url.orEmpty()),
            experiences = experiences.map {
                // A null experience type becomes an empty string, so professionalExperiences never
                // keeps it. A missing organisation name also becomes empty, while a missing
                // location or contract type stays null.
                Experience(
                    id = it.id,
                    type = it.type.orEmpty(),
                    title = it.title,
                    organization = Organization(it.organization.id, it.organization.name.orEmpty(), it.organization.logo_uri),
                    location = it.location?.let(::toLocation),
                    startTime = it.startTime,
                    endTime = it.endTime,
                    contractType = it.contractTypeObject?.let(::toContractType)
                )
            },
            searchCriteria = with(search_criteria) {
                // Chosen company categories keep their key but get no sub-categories. Position
                // categories get no filter result. The duration's maximum is passed before its
                // minimum.
                SearchCriteria(
                    abroadOnly = abroadOnly,
                    startDate = startAt,
                    companyCategories = companyCategories.map { CompanyCategory(it.id, it.name, it.key) },
                    contractDuration = ContractDuration(contractDuration.contract_duration_max, contractDuration.contract_duration_min),
                    contractTypes = contractTypes.map(::toContractType),
                    experienceLevels = experienceLevels.map { ExperienceLevel(it.key, it.name) },
                    locations = locations.map(::toLocation),
                    torvaVo = torvaVo.map { PositionCategory(it.id, it.name, filterResult = null) }
                )
            },
            studentId = student_profile_id,
            yearOfGraduation = year_of_graduation,
            isShortlist = is_shortlist_optin,
            userId = user_id,
            courses = courses.map { Course(it.id, it.title) },
            email = email,
            isFullySignedUp = is_fully_signed_up,
            school = school.toSchool(),
            isSubscribedJobNewsletter = is_subscribed_job_newsletter,
            belleZo = BelleZo()
        )
    }

    /**
     * Business types get null as their third value, and both category lists keep every level of
     * sub-categories.
     */
    fun toAvailableSearchCriteria(response: AvailableSearchCriteriaResponse) = AvailableSearchCriteria(
        companyCategories = response.company_categories.map(::toCompanyCategory),
        contractTypes = response.contract_types.map(::toContractType),
        companyBusinessTypes = response.company_business_types.map { CompanyBusinessType(it.key, it.name, null) },
        torvaVo = response.position_categories.map(::toPositionCategory)
    )

    /**
     * A null sub_categories list counts as empty, so a leaf category gets an empty list and the
     * recursion stops there.
     */
    private fun toCompanyCategory(response: CompanyCategoryAvailableResponse): CompanyCategory = CompanyCategory(
        id = response.company_category_id,
        name = response.name,
        subCategories = response.sub_categories.orEmpty().map(::toCompanyCategory)
    )

    /**
     * The recursion follows the response's nesting just as toCompanyCategory does, and
     * filterResult is always null here.
     */
    private fun toPositionCategory(response: PositionCategoryAvailableResponse): PositionCategory = PositionCategory(
        id = response.position_category_id,
        name = response.name,
        subCategories = response.sub_categories.orEmpty().map(::toPositionCategory),
        filterResult = null
    )

    /**
     * The same contract-type mapping serves experiences, chosen criteria and the catalogue.
     */
    private fun toContractType(response: ContractTypeResponse) = ContractType(response.key, response.name, response.searchKey)

    /**
     * Uses the same field order as LocationResponse.toLocation in the event mappers.
     */
    private fun toLocation(response: LocationResponse) =
        Location(response.city, response.country, response.state, response.subState, response.googlePlaceId)
}
