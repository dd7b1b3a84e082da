/*
 * Holds the experience form's state: formData is the working copy the form edits, and each edit
 * republishes its completeness through formValidState. loadContractTypes fetches settings, first
 * swapping in the experience being edited when one is set, then publishes the contract types;
 * saveExperience either refreshes the profile or sends formData. Each outcome is posted to
 * LiveData from jobs started by launchJob under an event name, and each lazy *Live property
 * returns its mutable state object itself.
 */
package app.dispatch

import androidx.lifecycle.MutableLiveData
import app.analytics4.AnalyticsTracker
import app.api.Result
import app.deeplink2.LaunchViewModel
import app.profile.ExperienceData
import app.profile.Profile
import app.util.AppHelpers
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.core.entities.profile.ContractType
import com.zenterel.core.entities.profile.Experience
import com.zenterel.core.entities.profile.Location
import com.zenterel.core.entities.profile.Organization
import coroutines.DefaultCoroutineProvider
import location.redirect.LocationSource
import user.profile.ProfileRepository

class ExperienceFormViewModel(
  val placeUseCase : LocationSource,
  val profileRepository : ProfileRepository,
  private val tracking : AnalyticsTracker
) : LaunchViewModel(DefaultCoroutineProvider) {
  companion object

  var placeJobEvent = "placeJob"
  private val getAvailableContractEvent = "getAvailableContract"
  private val pushExperienceEvent = "pushExperience"
  val deleteExperienceEvent = "deleteExperience"

  private var contractTypes: List<ContractType>? = null
  var experience: Experience? = null

  val contractTypesState = MutableLiveData<Result<List<ContractType>>>()
  val contractTypesLive by lazy { contractTypesState }

  val saveResultState = MutableLiveData<Result<Profile>>()
  val saveResultLive by lazy { saveResultState }

  val deleteResultState = MutableLiveData<Result<Profile>>()
  val deleteResultLive by lazy { deleteResultState }

  val formValidState = MutableLiveData<Boolean>()
  val formValidLive by lazy { formValidState }

  val placeDetailsState = MutableLiveData<Location>()

  private val formState = MutableLiveData<ExperienceData>()
  val formStateLive by lazy { formState }
  /**
   * Initial blank professional experience with no id, blank title and start time and no end time;
   * loadContractTypes replaces it when an experience is being edited.
   */
  var formData = run {
    val organization = Organization(
          id = null,
          name = "",
    )
    ExperienceData(
          id = null,
          type = "PROFESSIONAL_EXPERIENCE",
          title = "",
          organization = organization,
          location = null,
          contractType = null,
          startTime = "",
          endTime = null,
          currentExperience = false,
    )
  }

  fun loadContractTypes() {
    // Posting Empty first clears any earlier result; the job then posts Success or Failure, and
    // any other result type posts nothing further.
    contractTypesState.postValue(Result.Empty)
    launchJob(jobTitle = getAvailableContractEvent) {
      val response = profileRepository.getSettings()
      if (response is Result.Success) {
        // The edited experience overwrites formData only after settings succeed, so a failed load
        // keeps the blank form.
        experience?.let {
          formData = AppHelpers.toExperienceItem(it).also {
            formState.postValue(it)
          }
        }
        response.data.let {
          contractTypes = it.contractTypes
          contractTypesState.postValue(Result.Success(it.contractTypes))
        }
      }

      if (response is Result.Failure) {
        contractTypesState.postValue(response)
      }
    }
  }

  fun saveExperience() {
    saveResultState.postValue(Result.Empty)
    launchJob(jobTitle = pushExperienceEvent) {
      // An existing experience left unchanged only refreshes the profile
      val newItem = experience?.let {
        val old = AppHelpers.toExperienceItem(it)
        old == formData
      } ?: false

      // newItem is true only when an experience is being edited and its converted form equals
      // formData; a new entry, with experience null, always goes through saveExperience.
      if (newItem) {
        saveResultState.postValue(profileRepository.refreshProfile())
      } else {
        saveResultState.postValue(profileRepository.saveExperience(formData))
      }
    }
  }

  fun updateEndTime(endTime: String?) {
    // Uses postValue, unlike the text watcher's setValue, so the completeness update is delivered
    // asynchronously.
    formData = formData.copy(endTime = endTime).also {
      formValidState.postValue(AppHelpers.isComplete(it))
    }
  }

  // The form's names for the states above: the contract types' load, the form's data, its completeness, the chosen
  // place, the delete request and the save.
  val fetchState get() = contractTypesLive
  val formEntry get() = formStateLive
  val submitState get() = formValidLive
  val showEffect get() = placeDetailsState
  val requestState get() = deleteResultLive
  val submitResult get() = saveResultLive

  fun fetchData() = loadContractTypes()

  /**
   * The screen name depends on whether experience was set before the call: null tracks the add
   * screen, anything else the edit screen.
   */
  fun sendAnalyticsEventInit() = tracking.trackScreen(if (experience == null) "experience_form_add" else "experience_form_edit")

  /**
   * Builds a new Organization from only the company's name and logo, replacing the whole previous
   * organization.
   */
  fun onOrganizationSelected(company: CompanyDetail) =
    updateForm(formData.copy(organization = Organization(name = company.name, logoUrl = company.logo)))

  fun onStartDateSelected(date: String) = updateForm(formData.copy(startTime = date))

  fun onEndDateSelected(date: String?) = updateForm(formData.copy(endTime = date))

  fun onContractTypeSelected(contractType: ContractType) = updateForm(formData.copy(contractType = contractType))

  /**
   * All selection handlers funnel through here so every change republishes completeness.
   */
  private fun updateForm(data: ExperienceData) {
    formData = data
    formValidState.postValue(AppHelpers.isComplete(data))
  }
}
