/*
 * Saves a job ad by wrapping its id in JobOfferDetailedRequest.
 */
package home

import com.zenterel.core.entities.job.JobOfferDetailedRequest

suspend fun HomeRemoteDataSource.saveJobAd(
    jobAdId: String,
) = service.saveJobAd(JobOfferDetailedRequest(jobAdId))
