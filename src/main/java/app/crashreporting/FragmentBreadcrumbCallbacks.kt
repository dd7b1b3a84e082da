/*
 * Records a Bugsnag navigation breadcrumb for seven fragment lifecycle events once registered with
 * a FragmentManager. Every override funnels into leaveBreadcrumb, which names the breadcrumb after
 * the fragment's simple class name and stores the event text in a one-entry map under
 * "FragmentLifecycleCallback". To change how breadcrumbs look, edit only leaveBreadcrumb.
 */
package app.crashreporting

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag

/**
 * Leaves a navigation breadcrumb for each fragment lifecycle event.
 */
class FragmentBreadcrumbCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentCreated(fragmentManager: FragmentManager, fragment: Fragment, bundle: Bundle?) {
        // A non-null saved-state bundle has its toString text appended, and a null bundle gives
        // the bare event name. leaveBreadcrumb returns Unit, which is never null, so the elvis
        // branch runs only when the bundle is null.
        bundle?.let { leaveBreadcrumb(fragment, "onFragmentCreated(): $bundle") } ?: leaveBreadcrumb(
            fragment,
            "onFragmentCreated()",
        )
    }

    override fun onFragmentViewCreated(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        view: View,
        bundle: Bundle?,
    ) {
        // Same bundle-or-bare rule as onFragmentCreated.
        bundle?.let { leaveBreadcrumb(fragment, "onFragmentViewCreated(): $bundle") }
            ?: leaveBreadcrumb(fragment, "onFragmentViewCreated()")
    }

    /**
     * Events that receive no bundle log only the event name.
     */
    override fun onFragmentDestroyed(fragmentManager: FragmentManager, fragment: Fragment) {
        leaveBreadcrumb(fragment, "onFragmentDestroyed()")
    }

    override fun onFragmentDetached(fragmentManager: FragmentManager, fragment: Fragment) {
        leaveBreadcrumb(fragment, "onFragmentDetached()")
    }

    override fun onFragmentPaused(fragmentManager: FragmentManager, fragment: Fragment) {
        leaveBreadcrumb(fragment, "onFragmentPaused()")
    }

    override fun onFragmentResumed(fragmentManager: FragmentManager, fragment: Fragment) {
        leaveBreadcrumb(fragment, "onFragmentResumed()")
    }

    override fun onFragmentSaveInstanceState(fragmentManager: FragmentManager, fragment: Fragment, bundle: Bundle) {
        // The bundle is non-null here, so its text is always appended. The separator is " : ", not
        // the "(): " used by the other events, which matters when searching breadcrumbs.
        leaveBreadcrumb(fragment, "onFragmentSaveInstanceState() : $bundle")
    }

    /**
     * Records [message] as a breadcrumb named after [fragment]'s class.
     */
    fun leaveBreadcrumb(
        fragment: Fragment,
        message: String,
    ) = Bugsnag.leaveBreadcrumb(
        fragment.javaClass.simpleName,
        hashMapOf<String, Any>("FragmentLifecycleCallback" to message),
        BreadcrumbType.NAVIGATION,
    )
}
