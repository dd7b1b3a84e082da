package app.dispatch

import androidx.lifecycle.g0_2
import app.analytics4.AnalyticsTracker
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.profile.ExperienceData
import app.profile.Profile
import app.util.AppHelpers
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.core.entities.profile.Experience
import com.zenterel.core.entities.profile.Location
import com.zenterel.core.entities.profile.Organization
import coroutines.DefaultDispatcher
import location.redirect.LocationSource
import user.profile.ProfileRepository

class ExperienceFormViewModel(
  val placeUseCase : LocationSource,
  val profileRepository : ProfileRepository,
  private val tracking : AnalyticsTracker
) : LaunchViewModel(DefaultDispatcher.INSTANCE) {
  companion object

  private var placeJobEvent = "placeJob"
  private val getAvailableContractEvent = "getAvailableContract"
  private val pushExperienceEvent = "pushExperience"
  private val deleteExperienceEvent = "deleteExperience"

  private var contractTypes: List<ContractType>? = null
  var experience: Experience? = null

  val contractTypesState = g0_2<Result<List<ContractType>>>()
  val contractTypesLive by lazy { contractTypesState }

  val saveResultState = g0_2<Result<Profile>>()
  val saveResultLive by lazy { saveResultState }

  val deleteResultState = g0_2<Result<Profile>>()
  val deleteResultLive by lazy { deleteResultState }

  val formValidState = g0_2<Boolean>()
  val formValidLive by lazy { formValidState }

  val placeDetailsState = g0_2<Location>()

  private val formState = g0_2<ExperienceData>()
  val formStateLive by lazy { formState }
  var formData = run {
    val organization = Organization(
          id = null,
          name = "",
          address1 = null,
    )
    ExperienceData(
          id = null,
          type = "PROFESSIONAL_EXPERIENCE",
          title = "",
          organization = organization,
          contractType = null,
          startTime = "",
          endTime = null,
          description = null,
          bookmark = false,
    )
  }

  fun loadContractTypes() {
    // Empty is posted first, so observers see the load start before any result arrives.
    contractTypesState.j(Result.Empty)
    launchJob(name = getAvailableContractEvent) {
      val response = profileRepository.getSettings()
      if (response is Result.Success) {
        // The edited experience replaces the form data only after settings load successfully. A
        // failed load leaves the current form untouched.
        experience?.let {
          formData = AppHelpers.toExperienceItem(it).also {
            formState.j(it)
          }
        }
        response.data.let {
          contractTypes = it.contractTypes
          contractTypesState.j(Result.Success(it.contractTypes))
        }
      }

      // A failure is forwarded as-is. Any other result kind posts nothing after Empty.
      if (response is Result.Failure) {
        contractTypesState.j(response)
      }
    }
  }

  fun saveExperience() {
    saveResultState.j(Result.Empty)
    launchJob(name = pushExperienceEvent) {
      // An existing experience left unchanged only refreshes the profile
      val newItem = experience?.let {
        // newItem is true only when an existing experience converts to exactly the current form
        // data. With no experience it is false and the form is sent.
        val old = AppHelpers.toExperienceItem(it)
        old == formData
      } ?: false

      if (newItem) {
        saveResultState.j(profileRepository.refreshProfile())
      } else {
        saveResultState.j(profileRepository.saveExperience(formData))
      }
    }
  }

  fun updatePlace(placeId: String) {
    formData = formData.copy(endTime = placeId).also {
      formValidState.j(AppHelpers.isComplete(it))
    }
  }
}
