package debug

import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Client
import com.bugsnag.android.Plugin

/**
 * A crash-reporting plugin that keeps each analytics event it is sent as a breadcrumb, so a crash report shows the
 * events that led to it.
 */
class EventSink : Plugin {
    private var client: Client? = null

    override fun load(client: Client) {
        this.client = client
    }

    override fun unload() {
        client = null
    }

    fun send(metadata: Map<String, Any>) {
        client?.leaveBreadcrumb("Analytics event", metadata, BreadcrumbType.LOG)
    }
}
