/*
 * Profile card with an optional list of languages and a shortlist-required flag.
 */
package app.test

import com.zenterel.uicommon.customview.RecapInfoListItemView.ViewData

data class LanguagesCard(val languages: List<ViewData>?, val isRequiredForShortlist: Boolean) : ProfileCard
