/*
 * Shows a text input screen: the layout is inflated, AppHelpers sets up the back action bar once
 * the view exists, and a FragmentTextWatcher built from this fragment is attached to the edit
 * text.
 */
package com.zenterel.uicommon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.savedjob.ui.FragmentTextWatcher
import app.ui.binding.TextInputItemBinding
import app.util.AppHelpers

class DesignSystemFragment : Fragment() {

    private var binding: TextInputItemBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TextInputItemBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no view after destruction.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppHelpers.setupBackActionBar(this)

        // A recreated view gets a new watcher on its new edit text.
        binding!!.editText.addTextChangedListener(FragmentTextWatcher(this))
    }

    companion object
}
