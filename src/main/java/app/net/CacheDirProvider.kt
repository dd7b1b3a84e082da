package app.net

import android.content.Context
import app.reporting.Reporter
import heartbeat.DefaultHeartBeatFactory
import java.io.File
import java.util.Objects

/**
 * Exposed as a function so the directory is looked up on each call.
 */
class CacheDirProvider(private val storageHolder: DefaultHeartBeatFactory, private val context: Context) :
    () -> File {
    override fun invoke(): File {
        // The held reporter must be present before the cache directory is handed out
        Objects.requireNonNull(storageHolder.value as Reporter?)
        return context.cacheDir
    }
}
