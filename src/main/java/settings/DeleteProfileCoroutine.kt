package settings

internal suspend fun DeleteProfileCoroutine(viewModel: SettingsViewModel) {
    // The deletion state carries the verification-email result unchanged, whatever its kind.
    val result = viewModel.profileRepository.sendEmailVerification()
    viewModel.deleteProfileState.postValue(result)
}
