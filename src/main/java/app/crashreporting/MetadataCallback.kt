package app.crashreporting

import java.util.HashMap

/**
 * Supplies additional metadata entries.
 */
interface MetadataCallback {

    /**
     * Adds custom entries to [metadata].
     */
    fun addMetadata(metadata: HashMap<String, Any>): Unit
}
