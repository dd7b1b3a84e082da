/*
 * Contract for suspending lookups that turn a query into a Location Result.
 */
package location.redirect

import app.api.Result
import com.zenterel.core.entities.profile.Location

interface LocationSource {

    suspend fun resolveLocation(query: String): Result<Location>
}
