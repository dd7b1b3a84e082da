// Stand-in for the Unleash proxy client SDK, which no registry serves: only the members this app calls (see
// UnleashClient.kt). The context the toggles are evaluated for.
package io.getunleash

class UnleashContext(
    val appName: String?,
    val environment: String?,
    val userId: String?,
    val sessionId: String?,
    val properties: Map<String, String>,
) {
    fun newBuilder() = Builder(this)

    class Builder(from: UnleashContext? = null) {
        private var appName = from?.appName
        private var environment = from?.environment
        private var userId = from?.userId
        private var sessionId = from?.sessionId
        private val properties = from?.properties.orEmpty().toMutableMap()

        fun appName(value: String) = apply { appName = value }
        fun environment(value: String) = apply { environment = value }
        fun userId(value: String) = apply { userId = value }
        fun sessionId(value: String) = apply { sessionId = value }
        fun addProperty(key: String, value: String) = apply { properties[key] = value }
        fun build() = UnleashContext(appName, environment, userId, sessionId, properties.toMap())
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
