/*
 * Turns one Algolia hit into the feed's JobSearchItem. It reads the current profile from the
 * fragment's view model to fill the school and the partner flag. Absent text fields become empty
 * strings and an absent location list becomes an empty list, so none of these is ever null on the
 * item.
 */
package app.search

import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.JobLocation
import com.zenterel.search.AlgoliaSearchFragment
import com.zenterel.search.adapter.JobSearchItemAlgolia
import app.jobsearch.view.JobSearchItem
import org.threeten.bp.Instant
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

internal fun AlgoliaSearchFragment.toJobSearchItem(item: JobSearchItemAlgolia): JobSearchItem {
    val myProfile = viewModel.profile.value
    // INTERNAL with ROI enabled gives two-click apply and INTERNAL otherwise gives fast apply. Any
    // other or null candidacy type gives external, and a null is_roi_enabled counts as disabled.
    val applyType = if (item.candidacy_type == "INTERNAL") {
        if (item.is_roi_enabled == true) ApplyType.TWO_CLICK_APPLY else ApplyType.FAST_APPLY
    } else ApplyType.EXTERNAL

    val calendar = Calendar.getInstance(Locale.ENGLISH)
    calendar.timeInMillis = item.activated_at.toLong() * 1000L

    // Contract type uses the device language's translation, then English, then empty. activated_at
    // is read as epoch seconds and printed in UTC, so 0 becomes 1970-01-01T00:00:00Z. isPartner is
    // false when the hit has no partner list or the profile has neither uuid.
    return JobSearchItem(
        id = item.objectID ?: "",
        title = item.title ?: "",
        companyName = item.company?.name ?: "",
        companyId = item.company?.id ?: "",
        locationInfo = item.locations?.firstOrNull()?.formatted_address ?: "",
        contractType = item.contract.type.translations?.get(Locale.getDefault().language)
            ?: item.contract.type.translations?.get("en") ?: "",
        companyLogoUrl = item.company?.logo_url ?: "",
        privateOffer = item.private_offer,
        firstActivatedAt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .withZone(ZoneOffset.UTC).format(Instant.ofEpochSecond(item.activated_at.toLong())),
        isEarlyApplicant = false,
        matchedCriteria = emptyList(),
        locations = item.locations?.map {
            JobLocation(
                country = it.country ?: "",
                region = it.state ?: "",
                subRegion = it.sub_state ?: "",
                city = it.city ?: ""
            )
        } ?: emptyList(),
        applyType = applyType,
        school = myProfile?.school,
        // Partner job: offered to the user's school or to its main career center
        isPartner = item.partner_school_uuids?.intersect(
            listOfNotNull(
                myProfile?.school?.uuid ?: null,
                myProfile?.school?.mainCareerCenter?.uuid ?: null
            ).toSet()
        )?.isNotEmpty() ?: false
    )
}
