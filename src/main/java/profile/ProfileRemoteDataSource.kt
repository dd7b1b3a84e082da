/*
 * Holds the ProfileApi that the per-route extension functions call through service.
 */
package profile

import app.network.BaseDataSource

class ProfileRemoteDataSource(
    val service: ProfileApi
) : BaseDataSource()
