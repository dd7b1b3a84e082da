package app.detail

/**
 * suspend fun to get profile of user
 */
suspend fun JobDetailViewModel.getProfile() = profileRepository.refreshProfile()
