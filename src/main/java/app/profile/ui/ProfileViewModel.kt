/*
 * Builds the profile screen as an ordered list of cards, publishes it through LiveData, and
 * handles uploading or deleting the user's picture. Construction calls loadProfileList, which runs
 * buildProfileList on the io dispatcher. That method fetches the profile, computes two test items
 * at the same time, and assembles the cards. It also picks at most one test result, chosen by
 * provider, to send as an event. The picture actions then change the cached items list: they
 * either replace the header card or insert an error card before it, and then republish the list on
 * the main dispatcher.
 */
package app.profile.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import app.api.OneTimeValue
import app.api.Result
import app.deeplink2.LaunchViewModel
import coroutines.DefaultCoroutineProvider as DefaultDispatcherProvider
import app.document.UriEncoder
import app.extensions.getSuccessValueOrNull as dataOrNull
import app.extensions.hasNoData
import app.extensions.isFilled
import app.extensions.replaceFirstMatching
import app.galritec.GalriTecRepository
import extensions.isNotNullOrEmpty
import app.model.LoadState
import app.profile.Profile
import app.profile.lacksLanguages
import app.profile.lacksResume
import app.profile.lacksSearchCriteria
import app.profile.isShortlisted
import app.profile.professionalExperiences
import app.test.EmptyCard
import app.test.ErrorCard
import cards.ErrorType
import app.test.ExperiencesCard
import app.test.HeaderCard
import app.test.InnoCarouselTests
import app.test.JobCriteriasCard
import app.test.LanguagesCard
import app.test.MissingInfoCard
import app.test.ShortlistRequirementBanner as MissingInfoCounterCard
import app.test.MissingInfoType
import app.test.ProfileCard
import app.test.ResumeCard
import app.test.ShortlistOptCard
import app.test.TestItem2
import ui.ExperienceView as ExperienceListView
import app.ui.toCityString
import app.ui.toDisplayString
import com.zenterel.core.authentication.UserAuthenticator
import com.zenterel.uicommon.customview.RecapInfoListItemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import profile.logout.LogoutGateway
import profile.tests.ProfileTestListener
import unleash.toggles.ToggleClient
import user.profile.ProfileRepository
import java.util.Locale

/**
 * Logout and test-tracking calls are delegated to the injected logoutUseCase and profileTracking,
 * so those interfaces need no code here.
 */
class ProfileViewModel(
    internal val profileRepository: ProfileRepository,
    internal val galriTecRepository: GalriTecRepository,
    private val userAuthenticator: UserAuthenticator,
    private var shortListEnabled: Boolean?,
    private var canEditPicture: Boolean?,
    private var provider: String?,
    internal val profileTracking: ProfileTestListener,
    private val pictureUploader: UriEncoder,
    abTesting: ToggleClient,
    private val logoutUseCase: LogoutGateway
) : LaunchViewModel(DefaultDispatcherProvider),
    LogoutGateway by logoutUseCase,
    ProfileTestListener by profileTracking {

    var needsRefresh = false
    /**
     * Shorthand for the inherited contextProvider, which supplies the main and io dispatchers used
     * throughout.
     */
    val dispatchers get() = contextProvider
    internal val shortListKey = "enableShortList"
    /**
     * Read once at construction, so a later toggle change is not seen by this instance.
     */
    val abTestingEnabled = abTesting.isEnabled(shortListKey)
    private val pictureTag = "editProfilePicture"
    /**
     * Fixed at true, so in every card condition below `isLoading` holds and `!isLoading` does not.
     */
    private val isLoading = true
    val loading = MutableLiveData<Boolean>()
    val itemsLiveData = MutableLiveData<List<ProfileCard>>()
    val eventLiveData = MutableLiveData<OneTimeValue<ProfileTestAction>>()

    /**
     * Last list built or edited; the picture actions change this copy instead of rebuilding from
     * the repository.
     */
    internal var items: List<ProfileCard> = emptyList()
    /**
     * Cached after the first successful lookup, so later reloads reuse it even if the profile's
     * own id changes.
     */
    private var userId: String? = null
    internal var profile: Profile? = null

    /**
     * Copies the list and drops every ErrorCard, so a new error never stacks on an old one.
     */
    internal fun filterUserPictureData(items: List<ProfileCard>) = items.toMutableList().apply {
            removeIf { it is ErrorCard }
        }

    /**
     * Matches on the exact runtime class, so subclasses of `type` do not count; if nothing
     * matches, the card is appended at the end.
     */
    internal fun insertItemBeforeType(itemList: MutableList<ProfileCard>, card: ProfileCard, type: Class<*>) {
        val databaseIndex = itemList.indexOfFirst {
            it.javaClass == type
        }.takeIf { index -> index != -1 }

        if(databaseIndex != null) {
            itemList.add(databaseIndex, card)
        }else{
            itemList.add(card)
        }
    }

    private fun getShortListCard(profile: Profile): ProfileCard? {
        val isShortListed = profile.isShortlisted()
        val subscribedJobNewsletter = profile.isSubscribedJobNewsletter
        // With isLoading true, a profile that is not shortlisted gives true, a shortlisted one
        // gives null, and the false branch is not reached.
        val optedIn = when {
            isLoading && !isShortListed -> true
            !isLoading -> false
            else -> null
        }
        // A null optedIn means no shortlist card at all.
        return optedIn?.let {
            ShortlistOptCard(it, isShortListed, profile.isShortlisted(), subscribedJobNewsletter != true)
        }
    }

    internal fun getSectionList(profile: Profile): ProfileCard? {
        // Each missing section adds its type; for example, lacking only resume and languages gives
        // {RESUME, LANGUAGES}, while a complete profile gives an empty set and a null card.
        val typeList = arrayOf(
                if(profile.lacksResume()) MissingInfoType.RESUME else null,
                if(profile.lacksLanguages()) MissingInfoType.LANGUAGES else null,
                if(profile.lacksSearchCriteria()) MissingInfoType.SEARCH_CRITERIA else null
        )
        val missingList = setOfNotNull(*typeList)
        return if (missingList.isNotEmpty() && isLoading) MissingInfoCard(missingList) else null
    }
    internal fun getHeaderCard(profile: Profile): HeaderCard {
        return HeaderCard(
                profile.fullName,
                profile.school.name + "",
                profile.pictureUri)
    }

    private suspend fun CoroutineScope.buildProfileList(): Pair<List<ProfileCard>, TestItem2?> {
        // A failed or empty fetch gives null, which yields a list holding only EmptyCard and no
        // test result.
        val currentProfile = profileRepository.getProfile().dataOrNull() as Profile?
        profile = currentProfile

        return if (currentProfile == null) {
            Pair(listOf(EmptyCard), null)
        } else {
            // Prefers the cached id; otherwise it takes the profile's id and caches it only if
            // that id is non-null.
            val uid = userId ?: currentProfile.userId?.also {
                userId = it
            }
            val schoolConf = currentProfile.school.schoolConf

            // Both test lookups start before either is awaited, so they run at the same time on
            // io; the cards are built only after both finish.
            val freyaResultASync = this.async {
                withContext(dispatchers.io()) {
                    freyaTestItem(schoolConf, uid, currentProfile, this@ProfileViewModel)
                }
            }
            val marcoResultASync = this.async {
                withContext(dispatchers.io()) {
                    marcoTestItem(schoolConf, uid, currentProfile, this@ProfileViewModel)
                }
            }

            val freyaResult = freyaResultASync.await()
            val marcoResult = marcoResultASync.await()

            // Counts missing sections from 0 to 3; for example, lacking resume and criteria gives
            // 2.
            val missingCount = (if (currentProfile.lacksResume()) 1 else 0) +
                    (if (currentProfile.lacksLanguages()) 1 else 0) +
                    (if (currentProfile.lacksSearchCriteria()) 1 else 0)
            // Built only when the count is positive and isLoading is false.
            val missingCounterCard = missingCount.takeIf { it > 0 && !isLoading }?.let {
                MissingInfoCounterCard(it)
            }

            // The card appears only when the resume is filled; its LoadState is set only in that
            // case too.
            val resumeCard = currentProfile.resume.takeIf { it.isFilled() || !isLoading }?.let { resume ->
                ResumeCard(
                        resume.takeIf { it.isFilled() }?.let { LoadState.Resume(it) },
                        resume.hasNoData())
            }

            // Each language code becomes its display name in the default locale, with the first
            // letter upper-cased; an empty list passes null view data.
            val languagesCard = currentProfile.languages.takeIf { it.isNotEmpty() || !isLoading }?.let { languages ->
                LanguagesCard(
                        languages.map { lang ->
                            RecapInfoListItemView.ViewData(
                                    Locale(lang.code).displayLanguage.replaceFirstChar {
                                        if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                                    },
                                    lang.level.toString(),
                                    false)
                        }.takeIf { it.isNotEmpty() },
                        languages.isEmpty())
            }

            val criteriaCard = currentProfile.searchCriteria.takeIf { it.isFilled() || !isLoading }?.let { criteria ->
                JobCriteriasCard(
                        criteria.takeIf { it.isFilled() }?.let {
                            // Contract types, categories and locations are each joined with " | ";
                            // for example, two contract types A and B become "A | B".
                            JobCriteriasCard.Criterias(
                                    it.contractTypes.joinTo(StringBuilder(), CRITERIA_SEPARATOR) { contractType ->
                                        contractType.name
                                    }.toString(),
                                    it.torvaVo.map { category -> category.name }
                                            .joinTo(StringBuilder(), CRITERIA_SEPARATOR).toString(),
                                    it.locations.map { location -> location.toDisplayString() }
                                            .joinTo(StringBuilder(), CRITERIA_SEPARATOR).toString(),
                                    it.startDate)
                        },
                        criteria.hasNoData())
            }

            // Always added, but its data is null unless some experience has type
            // PROFESSIONAL_EXPERIENCE.
            val experiencesCard = ExperiencesCard(
                    currentProfile.experiences
                            .takeIf { list -> list.any { it.type == "PROFESSIONAL_EXPERIENCE" } }
                            ?.professionalExperiences()
                            ?.map { experience ->
                                ExperienceListView.ViewData(
                                        experience.title,
                                        experience.organization.name,
                                        experience.contractType?.name ?: "",
                                        experience.startTime,
                                        experience.endTime ?: "",
                                        experience.location?.toCityString() ?: "",
                                        experience.organization.logoUrl ?: "")
                            })

            // The carousel is shown only when at least one of the two test results is non-null.
            val testsCard = listOfNotNull(freyaResult, marcoResult)
                    .takeIf { it.isNotEmpty() }
                    ?.let { InnoCarouselTests(it) }

            // Absent cards are dropped and the rest keep this fixed order, with the header first.
            val cards = listOfNotNull(
                    getHeaderCard(currentProfile),
                    missingCounterCard,
                    getShortListCard(currentProfile),
                    getSectionList(currentProfile),
                    resumeCard,
                    languagesCard,
                    criteriaCard,
                    experiencesCard,
                    testsCard)

            // A provider of "marco" is checked before "freya"; any other value, or null, gives no
            // result.
            val testResult = when {
                shouldUseMarco() -> {
                    marcoResult
                }
                shouldUseFreya() -> {
                    freyaResult
                }
                else -> {
                    null
                }
            }
            // Cleared so that a later reload returns no test result unless provider is set again.
            provider = null

            Pair(cards, testResult)
        }
    }

    private fun shouldUseFreya() = provider == "freya"

    private fun shouldUseMarco() = provider == "marco"

    fun loadProfileList(){
        launchJob(dispatchers.main()){
            val changes = withContext(dispatchers.io()) {
                buildProfileList()
            }
            items = changes.first
            val testResult = changes.second
            // Set directly because this block runs on the main dispatcher.
            itemsLiveData.value = items

            testResult?.let {
                // Sent only when buildProfileList chose a test result.
                eventLiveData.value = OneTimeValue(ProfileTestAction.OpenInoTest(it))
            }
        }
    }

    fun uploadUserPicture(uri: Uri, contentType:String?) {
        loading.value = true
        // Passes 2 to nameOf when a picture URI already exists and 1 otherwise, then lowercases
        // the name for tracking.
        val h = PictureActionType.nameOf(
            if(isNotNullOrEmpty(profile?.pictureUri)) 2 else 1
        ).lowercase()
        profileTracking.onPictureAction(h)
        // Tagged with pictureTag, as delete is, so both picture jobs share the same key in
        // launchJob.
        launchJob(dispatchers.main(), pictureTag) {
            val pictureResult = withContext(dispatchers.io()) {
                pictureUploader.encode(uri)
            }
            // On an encode failure, refreshItems(1) inserts the error card for
            // ErrorType.values()[1].
            if (pictureResult.exceptionOrNull() != null) {
                refreshItems(1)
            }
            pictureResult.onSuccess { encodedPicture ->
                withContext(dispatchers.io()) {
                    // postValue is needed here because this code runs on the io dispatcher.
                    loading.postValue(false)
                    // A null content type or encoded picture is passed on as an empty string.
                    uploadEncodedPicture(contentType.orEmpty(), encodedPicture.orEmpty())
                }
            }
        }
    }

    fun deleteUserPicture() {
        loading.value = true
        val h = "DELETE".lowercase()
        profileTracking.onPictureAction(h)
        launchJob(dispatchers.io(), pictureTag) {
            // Runs directly in the io job, so the LiveData updates below switch to main.
            val response = profileRepository.deleteAvatar()
            (response as? Result.Success<*>)?.let {
                // On success, the returned profile replaces the cached one and a rebuilt header
                // replaces the first HeaderCard; any stale error cards are removed.
                val headerCard = getHeaderCard(it.data as Profile)
                profile = it.data as Profile
                items = filterUserPictureData(items.replaceFirstMatching(headerCard) { item -> item is HeaderCard })
                withContext(dispatchers.main()) {
                    loading.value = false
                    itemsLiveData.value = items
                }
            }
            (response as? Result.Failure)?.let {
                withContext(dispatchers.main()) {
                    // On failure, inserts the error card for ErrorType.values()[2].
                    refreshItems(2)
                }
            }
        }
    }

    // Puts an error card right before the header card and publishes the updated list.
    internal suspend fun refreshItems(position: Int){
        // `position` indexes ErrorType.values(), so a value outside that range throws
        // ArrayIndexOutOfBoundsException.
        items = filterUserPictureData(items.toMutableList()).apply {
            insertItemBeforeType(this, ErrorCard(ErrorType.values()[position]), HeaderCard::class.java)
        }
        // Switches to main because callers may run on either dispatcher.
        withContext(dispatchers.main()) {
            loading.value = false
            itemsLiveData.value = items
        }
    }

    init {
        // Loading starts during construction, so every constructor dependency must be ready at
        // that point.
        loadProfileList()
    }

    companion object {
        /**
         * Separator used to join each criteria list into one display string.
         */
        private const val CRITERIA_SEPARATOR = " | "
    }

}
