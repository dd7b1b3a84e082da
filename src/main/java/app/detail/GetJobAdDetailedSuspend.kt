/*
 * Adds a suspend call to JobDetailViewModel that fetches one job ad by id from homeRepository.
 * Through mapSuccess, it copies the fetched ad's fields into a JobAdDetailed together with the
 * caller's matchedCriteria.
 */
package app.detail

import app.util.mapSuccess
import app.jobs.JobAdDetailed
import com.zenterel.core.entities.job.CriterionField

/**
 * suspend fun to get job ad detail
 */
suspend fun JobDetailViewModel.getJobAdDetailed(jobAdId: String, matchedCriteria: List<CriterionField>) =
    homeRepository.getJobAdDetailed(jobAdId).mapSuccess {
        // The arguments are positional, so their order must match JobAdDetailed's constructor.
        // matchedCriteria is the only value not taken from the fetched ad and sits after
        // isEarlyApplicant.
        JobAdDetailed(
            it.companyName,
            it.contractDuration,
            it.contractType,
            it.remoteType,
            it.firstActivatedAt,
            it.locationInfo,
            it.offerUrl,
            it.jtOfferPage,
            it.privateOffer,
            it.startDate,
            it.title,
            it.id,
            it.description,
            it.positionCategory,
            it.employmentType,
            it.companyUrl,
            it.companyBusinessType,
            it.companyLogo,
            it.workExperience,
            it.fastApply,
            it.companyId,
            it.isEarlyApplicant,
            matchedCriteria,
            it.applyType,
            it.applyFormat,
            it.status,
            it.isArchived,
            it.isPartner,
            it.statusUpdateTime
        )
    }
