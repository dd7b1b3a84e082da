/*
 * Shows a static shortlist info layout with a back-style action bar and no loading indicator. The
 * action bar is prepared during view creation, and the back button and loading state are set once
 * the view exists.
 */
package com.zenterel.home.shortlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.util.AppHelpers
import com.zenterel.zenterel.R

class ShortlistMoreInfoFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_shortlist_more_info, container, false)
        // Runs while the view is being inflated, before onViewCreated switches the bar to its back
        // variant.
        AppHelpers.setupActionBar(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.setupBackActionBar(this)
        // Clears any loading indicator left by the previous screen.
        AppHelpers.setLoading(this, false)
    }
}
