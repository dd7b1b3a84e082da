/*
 * Forwards the caller's LanguageRequest unchanged to the service's setLanguages each time it is
 * invoked.
 */
package profile

import com.zenterel.core.entities.profile.LanguageRequest

class SetLanguagesCall(
    private val repository: ProfileRemoteDataSource,
    private val request: LanguageRequest
) {
    suspend operator fun invoke() = repository.service.setLanguages(request)
}
