/*
 * Sends a shortlist rejection by wrapping the id in ShortlistAnswerRequest.
 */
package home

import com.zenterel.core.entities.job.ShortlistAnswerRequest

suspend fun HomeRemoteDataSource.rejectShortlist(shortlistId: String) =
    service.rejectShortlist(ShortlistAnswerRequest(shortlistId))
