/*
 * A MutableMap from index names to SearchCredentials that forwards each overridden operation to a
 * backing map. The entries, keys and values views are the backing map's own, so edits through them
 * change this map.
 */
package app.search2

import com.algolia.search.model.IndexName

class IndexSettingsMap : MutableMap<IndexName, SearchCredentials> {

        /**
         * The backing map is public, so callers can also change the contents directly, without
         * going through the overrides.
         */
        val map = mutableMapOf<IndexName, SearchCredentials>()

        override val entries: MutableSet<MutableMap.MutableEntry<IndexName, SearchCredentials>>
            get() = map.entries
        override val keys: MutableSet<IndexName>
            get() = map.keys
        override val size: Int
            get() = map.size
        override val values: MutableCollection<SearchCredentials>
            get() = map.values

        override fun clear() = map.clear()

        override fun containsKey(key: IndexName): Boolean = map.containsKey(key)

        override fun containsValue(value: SearchCredentials): Boolean = map.containsValue(value)

        override fun get(key: IndexName): SearchCredentials? = map[key]

        override fun isEmpty(): Boolean = map.isEmpty()

        override fun put(key: IndexName, value: SearchCredentials): SearchCredentials? = map.put(key, value)

        override fun putAll(from: Map<out IndexName, SearchCredentials>) = map.putAll(from)

        override fun remove(key: IndexName): SearchCredentials? = map.remove(key)

        companion object {
            // A single shared, mutable instance, so entries put into it are seen by every holder
            // of EMPTY.
            val EMPTY = IndexSettingsMap()
        }
    }
