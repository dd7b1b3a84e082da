package settings

internal suspend fun DeleteProfileCoroutine(viewModel: SettingsViewModel) {
    // The deletion state carries the account deletion result unchanged, whatever its kind.
    val result = viewModel.profileRepository.deleteProfile()
    viewModel.deleteProfileState.postValue(result)
}
