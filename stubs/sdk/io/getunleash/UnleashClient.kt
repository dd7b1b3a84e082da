// Stand-in for the Unleash proxy client SDK (io.getunleash), which no registry serves: only the members this app
// calls. It asks the proxy URL of its config for the toggles of its context (GET, client key in Authorization), keeps
// them in the given cache, fetches again when the context changes and, once polling is started, at each interval.
// The last toggles fetched are kept in the app's cache folder, and a client serves them from its start (as fetched at an
// earlier start) until its first fetch.
package io.getunleash

import io.getunleash.cache.ToggleCache
import io.getunleash.data.Toggle
import io.getunleash.data.Variant
import io.getunleash.polling.TogglesUpdatedListener
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

interface UnleashClientSpec {
    fun getContext(): UnleashContext
    fun updateContext(context: UnleashContext)
    fun isEnabled(toggleName: String, defaultValue: Boolean = false): Boolean
    fun addTogglesUpdatedListener(listener: TogglesUpdatedListener)
    fun startPolling()
}

class UnleashClient(
    private val config: UnleashConfig,
    private var context: UnleashContext,
    private val cache: ToggleCache,
) : UnleashClientSpec {
    private val http = OkHttpClient()
    private val worker = Executors.newSingleThreadScheduledExecutor { Thread(it, "unleash").apply { isDaemon = true } }
    private val listeners = CopyOnWriteArrayList<TogglesUpdatedListener>().apply { config.pollingMode.listener?.let(::add) }

    private val stored: File? = runCatching {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context
        File(app.cacheDir, "unleash_toggles.json")
    }.getOrNull()

    init {
        stored?.takeIf { it.exists() }?.let { file -> runCatching { cache.write(CACHE_KEY, parse(file.readText())) } }
        if (config.pollingMode.autoStart) startPolling()
    }

    override fun getContext() = context

    override fun updateContext(context: UnleashContext) {
        this.context = context
        worker.execute(::fetch)
    }

    override fun isEnabled(toggleName: String, defaultValue: Boolean) =
        cache.read(CACHE_KEY)[toggleName]?.enabled ?: defaultValue

    override fun addTogglesUpdatedListener(listener: TogglesUpdatedListener) {
        listeners += listener
    }

    override fun startPolling() {
        worker.scheduleWithFixedDelay(::fetch, 0, config.pollingMode.intervalSeconds, TimeUnit.SECONDS)
    }

    private fun fetch() {
        val url = config.proxyUrl.toHttpUrl().newBuilder().apply {
            context.appName?.let { addQueryParameter("appName", it) }
            context.environment?.let { addQueryParameter("env", it) }
            context.userId?.let { addQueryParameter("userId", it) }
            context.sessionId?.let { addQueryParameter("sessionId", it) }
            context.properties.forEach { (key, value) -> addQueryParameter(key, value) }
        }.build()
        runCatching {
            http.newCall(Request.Builder().url(url).header("Authorization", config.clientKey).build()).execute().use { response ->
                if (!response.isSuccessful) return
                val body = response.body!!.string()
                val toggles = parse(body)
                stored?.writeText(body)
                cache.write(CACHE_KEY, toggles)
            }
            listeners.forEach { it.onTogglesUpdated() }
        }
    }

    private fun parse(body: String): Map<String, Toggle> =
        Json.parseToJsonElement(body).jsonObject["toggles"]!!.jsonArray.map {
            val toggle = it.jsonObject
            val variant = toggle["variant"]?.jsonObject
            Toggle(
                toggle["name"]!!.jsonPrimitive.content,
                toggle["enabled"]!!.jsonPrimitive.boolean,
                Variant(variant?.get("name")?.jsonPrimitive?.content ?: "disabled", variant?.get("enabled")?.jsonPrimitive?.boolean ?: false),
            )
        }.associateBy { it.name }

    private companion object {
        const val CACHE_KEY = "toggles"
    }
}
