package com.zenterel.login.signup.on_board_shortlist

import androidx.lifecycle.MutableLiveData
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.model.TalentStatus
import app.tracking.Tracker
import coroutines.DefaultCoroutineProvider
import user.profile.ProfileRepository

/** Saves the shortlist choice made at sign-up (SetTalentStatus) and tells the screen whether it was saved. */
class SignUpOnBoardShortListViewModel(
    private val profileRepository: ProfileRepository,
    val tracker: Tracker,
) : LaunchViewModel(DefaultCoroutineProvider) {
    val talentStatusSaveSuccess = MutableLiveData<Boolean>()

    fun saveTalentStatus(talentStatus: TalentStatus) = launchJob {
        talentStatusSaveSuccess.postValue(profileRepository.updateJobPreferences(talentStatus) is Result.Success)
    }
}
