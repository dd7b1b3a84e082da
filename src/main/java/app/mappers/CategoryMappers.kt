package app.mappers

import app.profile.CompanyCategory
import app.profile.PositionCategory
import com.zenterel.core.entities.profile.CompanyCategoryAvailableResponse
import com.zenterel.core.entities.profile.PositionCategoryAvailableResponse

/** A position category of the filter catalogue, with its sub-categories; counts come later from the facets. */
fun PositionCategoryAvailableResponse.toPositionCategory(): PositionCategory =
    PositionCategory(position_category_id, name, sub_categories.orEmpty().map { it.toPositionCategory() }, null)

fun CompanyCategoryAvailableResponse.toCompanyCategory(): CompanyCategory =
    CompanyCategory(company_category_id, name, subCategories = sub_categories.orEmpty().map { it.toCompanyCategory() })
