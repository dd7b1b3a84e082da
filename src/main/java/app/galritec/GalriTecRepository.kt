/*
 * Suspending access to the Marco and Freya results, each wrapped in app.api.Result.
 */
package app.galritec

import app.api.Result
import marco.MarcoResult
import result.model.ProfessionalResult

interface GalriTecRepository {

    suspend fun getMarcoResult(): Result<MarcoResult>

    suspend fun getFreyaResult(): Result<ProfessionalResult>
}
