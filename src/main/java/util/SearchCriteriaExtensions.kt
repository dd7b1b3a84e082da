package util

import app.profile.SearchCriteria

/** True when the user has chosen any search criterion: a start date, a location or any list. */
fun SearchCriteria.isNotEmpty(): Boolean =
    startDate != null || locations.isNotEmpty() || contractTypes.isNotEmpty() || torvaVo.isNotEmpty() ||
        companyCategories.isNotEmpty() || experienceLevels.isNotEmpty()
