/*
 * Holds an application id and an API key, and hands them out unchanged through the `o4.c_2`
 * accessors `a` and `f`.
 */
package app.configuration

import com.algolia.search.model.APIKey

class BasicConfiguration(
    private val applicationId: z4.a_2,
    private val apiKey: APIKey
) : o4.c_2 {

    override fun a(): z4.a_2 = applicationId

    override fun f(): APIKey = apiKey
}
