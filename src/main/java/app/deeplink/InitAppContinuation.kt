/*
 * Loads the profile as an async child while fetching the splash configuration, then posts
 * AppInitMandatoryData to mainState and clears isLoading. Because coroutineScope waits for its
 * children, the function returns only after both have finished.
 */
package app.deeplink

import app.api.Result
import app.applicationtype.Country
import app.errors2.AccountNotFoundError
import app.init.AppInitMandatoryData
import app.model.VersionStatus
import app.profile.Profile
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Loads the profile in parallel with the splash configuration, then publishes the startup data.
 */
internal suspend fun DeeplinkViewModel.initApp() {
        coroutineScope {
            // Chain of token, session, scope update and profile status. Rollouts and setAccount
            // run only on a successful profile, and any failing step's result is returned as the
            // outcome.
            suspend fun launchProfileDeferred(): Deferred<Result<Profile>> = async {
                val authToken = userAuthenticatorRef.fetchAuthToken()
                if (!authToken.isNullOrEmpty()) {
                    withContext(dispatchers.io()) {
                        val token = authToken!!
                        withContext(dispatchers.io()) {
                            return@withContext when (val tok = tokenToSessionRepo.tokenToSession(token)) {
                                is Result.Success -> {
                                    signInRepository.shouldUpdateScope(token)
                                    when (val profile = profileRepository.fetchProfileStatus()) {
                                        is Result.Success -> {
                                            profileRepository.fetchRollouts()
                                            val data = profile.data
                                            delegate.setAccount(data)
                                            profile
                                        }
                                        else -> profile
                                    }
                                }
                                is Result.Failure -> tok
                                is Result.Empty -> tok
                            }
                        }
                    }
                } else {
                    // Without a token, this becomes the profile outcome, which the mapper does not
                    // treat as Success.
                    AccountNotFoundError
                }
            }

            val profileDeferred = launchProfileDeferred()
            val versionStatusOutcome = withContext(dispatchers.io()) {
                splashRepository.getSplashConfig(userVersion)
            }
            val splashConfig = (versionStatusOutcome as? Result.Success)?.data
            // Called whether or not the splash request succeeded.
            delegate.onResume()
            splashConfig?.geoIpCountryCode?.let { countryCode ->
                delegate.handleSplash(Country(countryCode))
            }
            // A failed splash request defaults to UP_TO_DATE, so no update event follows.
            val status = splashConfig?.versionStatus ?: VersionStatus.UP_TO_DATE
            val outcome = profileDeferred.await()
            // The maintenance flag is always false from this path.
            mainState.postValue(AppInitMandatoryData(status, outcome, false))
            isLoading = false
        }
    }
