/*
 * Passes the stored token straight to the service's logout, with no request wrapper.
 */
package profile

class LogoutCall(
    private val repository: ProfileRemoteDataSource,
    private val token: String
) {
    suspend operator fun invoke() = repository.service.logout(token)
}
