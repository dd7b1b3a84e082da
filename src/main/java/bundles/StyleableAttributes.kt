package bundles

import android.os.Bundle

/** The bundle helper the course sheet calls under this name: androidx.core's bundleOf. */
object StyleableAttributes {
    fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle = androidx.core.os.bundleOf(*pairs)
}
