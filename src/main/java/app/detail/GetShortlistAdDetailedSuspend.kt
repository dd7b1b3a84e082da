package app.detail

/**
 * suspend fun to get shortlist job ad detail
 */
suspend fun JobDetailViewModel.getShortlistAdDetailed(jobAdId: String) =
    homeRepository.getShortlistAd(jobAdId)
