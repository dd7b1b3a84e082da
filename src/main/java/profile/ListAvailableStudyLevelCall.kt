/*
 * Lists the available study levels by packing the filter and locale given at construction into a
 * RequestAvailableStudyLevelList, in that order.
 */
package profile

import com.zenterel.core.entities.profile.RequestAvailableStudyLevelList

class ListAvailableStudyLevelCall(
    private val repository: ProfileRemoteDataSource,
    private val filter: String,
    private val locale: String
) {
    suspend operator fun invoke() =
        repository.service.listAvailableStudyLevels(
            RequestAvailableStudyLevelList(
                filter,
                locale
            )
        )
}
