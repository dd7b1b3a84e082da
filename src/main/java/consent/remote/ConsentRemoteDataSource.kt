/*
 * Sends consent values to the remote service, wrapping them in a ConsentStatus body first.
 */
package consent.remote

import com.zenterel.core.entities.consent.ConsentEvent
import app.network.BaseDataSource

class ConsentRemoteDataSource(
    private val service: ConsentService
) : BaseDataSource() {

    /**
     * Returns the raw Retrofit response; status codes are not checked here, so callers must
     * inspect them.
     */
    suspend fun upsertConsent(values: ConsentEvent.ConsentValues) =
        service.upsertConsent(ConsentEvent.ConsentStatus(values))
}
