package app.savedjob.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity

abstract class BaseBottomSheetDialog : AppCompatActivity() {

    /**
     * May return null, so callers must handle a dialog that has no root view.
     */
    abstract fun getRootView(): View?

    /**
     * Binds listeners to their respective views
     */
    internal abstract fun bindListeners()

    /**
     * Helper that centralizes views setup and adjustments
     */
    abstract fun setupViews()

    /**
     * Sets the loading view state
     */
    internal abstract fun setLoading(isLoading: Boolean)
}
