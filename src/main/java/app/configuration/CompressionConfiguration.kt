/*
 * Carries the connection settings supplied at construction and returns each one unchanged through
 * the `o4.b_2` and `o4.c_2` accessors. The compression value comes from the caller. The class also
 * owns one HTTP client, built from this object at construction and released by `close`.
 */
package app.configuration

import com.algolia.search.model.APIKey
import ph.e_2
import ph.f_2
import sh.a_2
import x4.b_2

class CompressionConfiguration(
    private val applicationId: z4.a_2,
    private val apiKey: APIKey,
    private val writeTimeout: Long,
    private val readTimeout: Long,
    private val logLevel: Int,
    private val hosts: List<o4.d>,
    private val defaultHeaders: Map<String, String>?,
    private val engine: a_2?,
    private val httpClientConfig: ((f_2<*>) -> Unit)?,
    private val compression: Int,
    private val logger: b_2

) : o4.b_2, o4.c_2 {

    /**
     * Built once, by passing this object to `q4.e_2.b` while the object is still being
     * constructed. Constructor properties are already assigned at that point, so every accessor
     * already returns its final value.
     */
    private val httpClient: e_2 = q4.e_2.b(this)

    override fun a(): z4.a_2 = applicationId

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

    /**
     * Closes the client that `k0` returns. The client is created only once, so after this call the
     * object has no usable client left.
     */
    override fun close() {
        k0().close()
    }
}
