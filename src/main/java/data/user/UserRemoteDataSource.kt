/*
 * Exposes the injected UserAPI as api, so callers can run requests through BaseDataSource helpers.
 */
package data.user

import app.network.BaseDataSource

class UserRemoteDataSource(userService: UserAPI) : BaseDataSource() {

    val api = userService

    companion object
}
