/*
 * Handles the shortlist visibility switch. It first records the change in tracking, then takes one
 * of two paths. A profile that is not fully signed up gets a Retry event and possibly a refused
 * shortlist card. A fully signed-up profile gets a job that sends the new status to the repository
 * and rebuilds the card list from the result. The job runs under receiver.shortListKey on the main
 * dispatcher and makes the repository call on the io dispatcher. It rewrites receiver.items at
 * each stage and finally posts the list through itemsLiveData.
 */
package app.profile.ui

import app.api.OneTimeValue
import app.api.Result
import app.collections.ListUtils
import app.errors2.ShortlistForbiddenError
import app.model.TalentStatus
import app.profile.ProfileChecks
import app.test.ErrorCard
import app.test.ShortlistOptCard
import app.util.AppHelpers
import app.util.ViewFinder
import kotlinx.coroutines.withContext

class ShortlistSwitchHandler(private val receiver: ProfileViewModel) :
    Function1<Boolean, Unit> {
    override fun invoke(shouldAppearInShortlist: Boolean) {
        // Tracking runs before any check, so a toggle that is ignored below is still recorded.
        receiver.profileTracking.onVisibilityChanged(shouldAppearInShortlist)
        // If no profile is loaded, nothing beyond tracking happens.
        val profile = receiver.profile ?: return
        val fullySignedUp = ProfileChecks.isFullySignedUp(profile)
        // Profiles whose sign-up is not finished never start the update job; switching off does
        // nothing beyond tracking.
        if (!fullySignedUp) {
            if (!shouldAppearInShortlist) {
                return
            }
            if (!fullySignedUp) {
                // Switching on before sign-up is finished always emits Retry. Only when A/B
                // testing is off is the shortlist card also swapped for one marked as refused.
                receiver.eventLiveData.value = OneTimeValue(ProfileTestAction.Retry)
                if (!receiver.abTestingEnabled) {
                    val showLoginError = ShortlistOptCard(
                        hasBenefit = false,
                        isInShortlist = false,
                        fullySignedUp = true,
                        hasBeenRefused = true
                    )
                    // Both items and itemsLiveData get the same new list, so the stored list and
                    // the observed list stay equal.
                    val itemList = ViewFinder.replaceMatching(
                        receiver.items,
                        showLoginError,
                        ShortlistItemFilter
                    )
                    receiver.items = itemList
                    receiver.itemsLiveData.value = itemList
                    return
                } else {
                    return
                }
            } else {
                return
            }
        } else {
            receiver.launchJob(
                receiver.dispatchers.main(),
                receiver.shortListKey
            ) {
                // The profile is read again inside the job rather than reused from above. If its
                // shortlist flag already equals the requested one, no request is sent.
                val profile = receiver.profile ?: return@launchJob
                if (profile.isShortlist == shouldAppearInShortlist) {
                    return@launchJob
                }
                // Only the repository call runs on the io dispatcher. The code after it continues
                // on the main dispatcher passed to launchJob.
                val updateResult = withContext(receiver.dispatchers.io()) {
                    receiver.profileRepository.updateJobPreferences(
                        TalentStatus(
                            profile.studentId,
                            shouldAppearInShortlist
                        )
                    )
                }
                // The list is filtered through filterUserPictureData and stored before the result
                // is examined, so every branch starts from the same list.
                val currentItems = receiver.filterUserPictureData(receiver.items)
                receiver.items = currentItems
                val updatedItems = when (updateResult) {
                    is Result.Failure -> {
                        // A failure that is a ShortlistForbiddenError emits Back and keeps the
                        // list as it is. Any other failure gets an ErrorCard inserted before the
                        // ShortlistOptCard type in a mutable copy.
                        val failureItems = if (updateResult is ShortlistForbiddenError) {
                            receiver.eventLiveData.value = OneTimeValue(ProfileTestAction.Back)
                            currentItems
                        } else {
                            val mutableItems = ListUtils.toMutableCopy(currentItems)
                            receiver.insertItemBeforeType(
                                mutableItems,
                                ErrorCard(),
                                ShortlistOptCard::class.java
                            )
                            mutableItems
                        }
                        // On failure receiver.profile is not updated, so this card reflects the
                        // stored profile. With no profile it falls back to not in the shortlist,
                        // fully signed up and not refused, because isShortlist ?: true negated
                        // gives false.
                        val item = ShortlistOptCard(
                            hasBenefit = receiver.abTestingEnabled,
                            isInShortlist = receiver.profile?.isShortlist ?: false,
                            fullySignedUp = if (receiver.profile != null) {
                                ProfileChecks.isFullySignedUp(
                                    receiver.profile!!
                                )
                            } else {
                                true
                            },
                            hasBeenRefused = !(
                                receiver.profile?.isShortlist
                                    ?: true
                                )
                        )
                        ViewFinder.replaceMatching(
                            failureItems,
                            item,
                            ShortlistItemFilter
                        )
                    }
                    is Result.Empty -> currentItems
                    is Result.Success -> {
                        // On success the returned profile replaces receiver.profile. A
                        // congratulation event is sent only when the saved profile is in the
                        // shortlist. For example, a saved profile with two experiences gives
                        // ShortlistCongrats(hasXP = true).
                        val savedProfile = updateResult.data
                        if (savedProfile.isShortlist) {
                            val shortlistCongrats =
                                ProfileTestAction.ShortlistCongrats(hasXP = savedProfile.experiences.isNotEmpty())
                            receiver.eventLiveData.value = OneTimeValue(shortlistCongrats)
                        }
                        receiver.profile = savedProfile
                        // ProfileItemFilter also matches only ShortlistOptCard, so this replaces
                        // the same card that the failure branch targets.
                        ViewFinder.replaceMatching(
                            currentItems,
                            ShortlistOptCard(
                                hasBenefit = receiver.abTestingEnabled,
                                isInShortlist = savedProfile.isShortlist,
                                fullySignedUp = ProfileChecks.isFullySignedUp(savedProfile),
                                hasBeenRefused = !savedProfile.isShortlist
                            ),
                            ProfileItemFilter
                        )
                    }
                }
                receiver.items = updatedItems
                // The second pass runs only when there is a success value. It removes items
                // matched by MissingInfoOrBannerFilter.instance and, when the profile is out of
                // the shortlist, puts back the section item from getSectionList.
                val updatedProfile = AppHelpers.getSuccessValueOrNull(updateResult)
                val itemsAfterProfileUpdated = if (updatedProfile == null) {
                    receiver.items
                } else {
                    val mutableCopy = ListUtils.toMutableCopy(receiver.items)
                    mutableCopy.removeIf(MissingInfoOrBannerFilter.instance)
                    if (!updatedProfile.isShortlist) {
                        receiver.getSectionList(updatedProfile)?.let { sectionItem ->
                            if (receiver.abTestingEnabled) {
                                // With A/B testing on, the section item goes right after the first
                                // ShortlistOptCard, or at the end if there is none. For example,
                                // [Header, ShortlistOpt, X] becomes [Header, ShortlistOpt,
                                // Section, X].
                                val index = mutableCopy.indexOfFirst { it.javaClass == ShortlistOptCard::class.java }
                                if (index == -1) {
                                    mutableCopy.add(sectionItem)
                                } else {
                                    mutableCopy.add(index + 1, sectionItem)
                                }
                            } else {
                                receiver.insertItemBeforeType(
                                    mutableCopy,
                                    sectionItem,
                                    ShortlistOptCard::class.java
                                )
                            }
                        }
                    }
                    mutableCopy
                }
                receiver.items = itemsAfterProfileUpdated
                // The final list is stored first and then posted with postValue, which delivers it
                // to observers on the main thread later rather than immediately.
                receiver.itemsLiveData.postValue(itemsAfterProfileUpdated)
            }
        }
    }
}
