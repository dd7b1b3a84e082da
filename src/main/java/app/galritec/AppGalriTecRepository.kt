/*
 * Fetches two results from the mobile API through the remote data source, each sent with an empty
 * JSON body. Each response is mapped into a model and stored in the process-wide ProfileCache
 * profile before being returned. mapSuccess runs the mapping only on success, so a failure passes
 * through and the cache is left untouched.
 */
package app.galritec

import app.api.Result
import app.status.ProfileCache
import app.util.mapSuccess
import com.zenterel.core.entities.EmptyJson
import bellezo.BelleZo
import marco.MarcoResult
import result.model.ProfessionalResult
import result.model.ProfessionalValue

class AppGalriTecRepository(private val dataSource: GalriTecRemoteDataSource) : GalriTecRepository {

    private val cache: ProfileCache = ProfileCache

    override suspend fun getMarcoResult(): Result<MarcoResult> {
        return dataSource.getMobileApiResult { dataSource.service.getMarcoResult(EmptyJson()) }
            .mapSuccess { response ->
                val marcoResult = MarcoResult(
                    name = response.result.name,
                    description = response.result.description,
                    createTime = response.result.create_time,
                    resultUri = response.result.result_uri
                )
                // If no profile is cached, the safe-call copy yields null and nothing is stored.
                // If the profile has no belleZo yet, a new one holding only this result is
                // created. Otherwise belleZo is copied, so the Freya result already there is kept.
                cache.profile = cache.profile?.copy(
                    belleZo = cache.profile?.belleZo?.copy(
                        marcoResult = marcoResult
                    ) ?: BelleZo(marcoResult = marcoResult)
                )
                return@mapSuccess marcoResult
            }
    }

    override suspend fun getFreyaResult(): Result<ProfessionalResult> {
        return dataSource.getMobileApiResult { dataSource.service.getFreyaResult(EmptyJson()) }
            .mapSuccess { response ->
                val professionalResult = ProfessionalResult(
                    createTime = response.result.createTime,
                    professionalValues = response.result.professionalValuesResults.map {
                        ProfessionalValue(
                            name = it.name,
                            value = it.value
                        )
                    },
                    resultUri = response.result.resultUri
                )
                // This is the same merge as above, so any Marco result already cached survives
                // this update.
                cache.profile = cache.profile?.copy(
                    belleZo = cache.profile?.belleZo?.copy(
                        freyaResult = professionalResult
                    ) ?: BelleZo(freyaResult = professionalResult)
                )
                return@mapSuccess professionalResult
            }
    }
}
