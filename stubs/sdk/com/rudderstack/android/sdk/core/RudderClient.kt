// Stand-in for the RudderStack Android SDK, which no registry serves: only the members this app calls. The app's code
// names no write key or data-plane URL, so the stand-in keeps each message it is given (newest last) and logs it.
package com.rudderstack.android.sdk.core

import android.util.Log

open class RudderProperty {
    val map = linkedMapOf<String, Any?>()

    fun put(key: String, value: Any?) = apply { map[key] = value }

    fun putValue(values: Map<String, Any?>) = apply { map.putAll(values) }

    override fun toString() = map.toString()
}

class RudderTraits : RudderProperty() {
    fun putId(id: String?) = apply { put("id", id) }
}

class RudderClient {
    /** One call: its type ("screen", "track" or "identify"), the screen or event name, and its properties. */
    data class Message(val type: String, val name: String?, val properties: Map<String, Any?>)

    val messages = mutableListOf<Message>()

    fun screen(name: String, properties: RudderProperty) = record(Message("screen", name, properties.map.toMap()))

    fun track(name: String, properties: RudderProperty) = record(Message("track", name, properties.map.toMap()))

    fun identify(traits: RudderTraits) = record(Message("identify", null, traits.map.toMap()))

    private fun record(message: Message) {
        synchronized(messages) { messages += message }
        Log.d("RudderClient", message.toString())
    }
}
