package search.companycategories

import app.profile.CompanyCategory

/** A company category of the filter screen, with the sub-categories chosen in it. */
data class CompanyCategoryItem(
    val category: CompanyCategory,
    val selectedSubCategories: List<CompanyCategory>
)
