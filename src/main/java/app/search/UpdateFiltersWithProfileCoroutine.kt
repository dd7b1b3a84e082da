/*
 * Copies a profile's saved search criteria into the repository's selected filters, then resets the
 * query. Contract types and torvaVo categories are narrowed to entries present in both the profile
 * and the available filters. The start date becomes a StartDate with a label and key, and school
 * and course ids pass straight through.
 */
package app.search

import app.profile.PositionCategory
import app.profile.Profile
import no.s_2
import po.c_2
import po.m_2
import ro.a_2
import search.filter.SearchFilter
import search.filter.StartDate

suspend fun SearchViewModel.updateSelectedFiltersWithProfile(
  profile: Profile,
  selectedFilters: SearchFilter,
) {
  with(profile.searchCriteria) {
    val selectedContractKeys = contractTypes.mapNotNull { it.searchKey }
    // Flattens all subcategories and keeps those whose key matches a profile contract search key.
    val flatAvailableFilters = selectedFilters.contractTypes.flatMap { it.subCategories }
      .mapNotNull { filter ->
        if (selectedContractKeys.contains(filter.key)) filter
        else null
      }

    // Null when the profile has no start date.
    val startDateFilter = startDate?.let { startDateValue ->
      val latComingStartDate = dispatcher.parse(startDateValue)
      val now = s_2.X0()

      val latestStartDateFilter = latComingStartDate?.let { parsedDateTime ->
        val isAfterNow = if (parsedDateTime.K0() <= now.K0()) {
          if (parsedDateTime.K0() == now.K0()) {
            parsedDateTime.b.c.e > now.b.c.e
          } else {
            false
          }
        } else {
          true
        }

        // Also requires V0 to differ from now's.
        if (isAfterNow && parsedDateTime.V0() != now.V0()) {
          // Month written with two digits
          val month = parsedDateTime.b.b.c.toInt()
          // Label is the full month name plus b.b.b; key is b.b.b, underscore, then the month
          // padded, so month 3 gives "_03" and 11 gives "_11".
          StartDate(
            c_2().apply {
              j(
                a_2.MONTH_OF_YEAR,
                m_2.FULL
              )
            }
              .r(analyticsLazy.value)
              .a(parsedDateTime.V0()) + " " + parsedDateTime.b.b.b,
            "${parsedDateTime.b.b.b}_" + if (month in 1..9) "0$month" else month.toString(),
            null
          )
        } else {
          null
        }
      }
      // Falls back when parsing fails or the date is not later.
      latestStartDateFilter ?: StartDate(pendingQuery, "0", null)
    }

    val torvaVo = selectedFilters.torvaVo
      .mapNotNull { category ->
        val filters = category.subCategories.filter { this@with.torvaVo.contains(it) }
        if (filters.isNotEmpty()) {
          PositionCategory(category.id, category.name, filters)
        } else {
          null
        }
      }

    searchRepository.setFilters(
      torvaVo = torvaVo,
      contractType = flatAvailableFilters,
      selectedLocations = locations,
      startDate = startDateFilter,
      schoolUuid = profile.school.uuid,
      coursesFromFilter = profile.courses.map { it.id }
    )
  }

  // Runs after the filters are set.
  onQueryChanged("")
}
