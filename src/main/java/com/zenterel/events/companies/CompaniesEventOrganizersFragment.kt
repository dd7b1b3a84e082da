/*
 * Fragment that inflates a fixed organizers layout and declares a BaseContent view model resolved
 * lazily through Koin. The view model is scoped to this fragment's own ViewModelStore.
 */
package com.zenterel.events.companies

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import content.base.BaseContent
import com.zenterel.zenterel.R
import java.util.Objects
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner
import org.koin.androidx.viewmodel.ViewModelOwner as ViewModelScopeProvider
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CompaniesEventOrganizersFragment : Fragment() {

    /**
     * The view model is created on first access only. LazyThreadSafetyMode.NONE skips locking, so
     * that first access must happen on a single thread.
     */
    private val viewModel: BaseContent by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<BaseContent>(null, {
            val storeOwner: ViewModelStoreOwner = this
            // The fragment serves as the store owner, and also as the saved-state owner when it
            // implements that interface; otherwise the safe cast passes null.
            ViewModelScopeProvider(storeOwner, this as? SavedStateOwner)
        }, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_companies_event_organizers, container, false)
        Objects.requireNonNull(view, "rootView")
        // Inflating with attachToRoot false returns the layout root itself, and this cast throws
        // ClassCastException unless that root is a ConstraintLayout.
        return view as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
