package app.deeplink

import com.zenterel.zenterel.MainActivity
import main.MainDestinationListener

/**
 * Hides the bottom navigation while the start loads, and shows it again on a tab's first screen when it is done. It
 * acts at the next frame, once the fades that the start's moves asked for have begun, so that it replaces them.
 */
class InverseLoadingStateListener(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(isLoading: Boolean) {
        activity.getRootView().postOnAnimation {
            activity.setLoading(!isLoading && activity.getNavController().currentDestination?.id in MainDestinationListener.TAB_ROOTS)
        }
    }
}
