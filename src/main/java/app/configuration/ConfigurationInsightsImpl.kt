/*
 * Returns fixed connection settings through the `o4.b_2` and `o4.c_2` accessors, with compression
 * always set to 1, and owns one HTTP client built from this object at construction. Because this
 * is a data class, `equals`, `hashCode` and `copy` use only the constructor properties. `copy`
 * runs the constructor again, so each copy builds its own client.
 */
package app.configuration

import com.algolia.search.model.APIKey
import ph.e_2
import ph.f_2
import sh.a_2
import x4.b_2

data class ConfigurationInsightsImpl(
    private val applicationID: z4.a_2,
    private val apiKey: APIKey,
    private val writeTimeout: Long,
    private val readTimeout: Long,
    private val logLevel: Int,
    private val hosts: List<o4.d>,
    private val defaultHeaders: Map<String, String>?,
    private val engine: a_2?,
    private val httpClientConfig: ((f_2<*>) -> Unit)?,
    private val logger: b_2

) : o4.b_2, o4.c_2 {

    /**
     * Fixed value, not a constructor parameter, so it plays no part in equality or in `copy`.
     */
    private val compression: Int = 1
    /**
     * Property initializers run in declaration order, so `p0` already returns 1 if `q4.e_2.b`
     * reads it here. If this line were placed above `compression`, `p0` would still return 0
     * during the call.
     */
    private val httpClient: e_2 = q4.e_2.b(this)

    override fun a(): z4.a_2 = applicationID

    override fun f(): APIKey = apiKey

    override fun B(): Long = writeTimeout

    override fun t0(): Long = readTimeout

    override fun o(): Int = logLevel

    override fun N0(): List<o4.d> = hosts

    override fun R0(): Map<String, String>? = defaultHeaders

    override fun d0(): a_2? = engine

    override fun K0(): ((f_2<*>) -> Unit)? = httpClientConfig

    override fun P(): b_2 = logger

    override fun p0(): Int = compression

    override fun k0(): e_2 = httpClient

    override fun close() {
        k0().close()
    }
}
