package app.search

import com.zenterel.core.entities.job.ApplyType
import com.zenterel.core.entities.job.JobLocation
import com.zenterel.search.AlgoliaSearchFragment
import com.zenterel.search.adapter.JobSearchItemAlgolia
import app.jobsearch.view.JobSearchItem
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

internal fun AlgoliaSearchFragment.toJobSearchItem(item: JobSearchItemAlgolia): JobSearchItem {
    // With no profile loaded, isPartnerJob is false.
    val myProfile = viewModel.profileLazy.value
    // Only "INTERNAL" counts as internal; a null twoClick gives FAST_APPLY, and any other or
    // missing applyType gives EXTERNAL.
    val applyType = if (item.applyType == "INTERNAL") {
        if (item.twoClick == true) ApplyType.TWO_CLICK_APPLY else ApplyType.FAST_APPLY
    } else ApplyType.EXTERNAL

    val calendar = Calendar.getInstance(Locale.ENGLISH)
    // firstActivatedAt is in seconds; for example 60 becomes 60000 ms.
    calendar.timeInMillis = item.firstActivatedAt.toLong() * 1000L

    // Missing text fields become "", and the contract type falls back from the device language to
    // English, then to "".
    return JobSearchItem(
        id = item.id ?: "",
        title = item.title ?: "",
        companyName = item.company?.name ?: "",
        companyId = item.company?.id ?: "",
        location = item.locations?.firstOrNull()?.formattedAddress ?: "",
        contractType = item.contractType.name.translations?.get(Locale.getDefault().language)
            ?: item.contractType.name.translations?.get("en") ?: "",
        companyLogo = item.company?.logoUrl ?: "",
        isConfidential = item.isConfidential == true,
        firstActivatedAt = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
            .withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(item.firstActivatedAt.toLong())),
        isEarlyApplicant = false,
        locationList = item.locations?.map {
            // Missing location parts become ""; null locations give an empty list, and location
            // shows only the first address.
            JobLocation(
                country = it.country ?: "",
                state = it.state ?: "",
                subState = it.subState ?: "",
                city = it.city ?: ""
            )
        } ?: emptyList(),
        applyType = applyType,
        // Partner job: offered to the user's school or to its main career center
        isPartnerJob = item.schools?.intersect(
            listOfNotNull(
                myProfile?.school?.uuid ?: null,
                myProfile?.school?.mainCareerCenter?.uuid ?: null
            ).toSet()
        )?.isNotEmpty() ?: false
    )
}
