package app.deeplink

import com.zenterel.zenterel.MainActivity

/**
 * Hides the bottom navigation while something loads, and shows it again when it is done.
 */
class InverseLoadingStateListener(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) = activity.setLoading(!isLoading)
}
