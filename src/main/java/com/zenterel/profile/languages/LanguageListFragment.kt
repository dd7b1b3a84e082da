package com.zenterel.profile.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.profile.Language
import app.profile.language.BackPressedLambda
import app.profile.language.LanguageAdapter
import app.profile.language.LanguageListDirections
import app.profile.language.LanguageListFragmentArgs
import app.profile.language.LanguageListViewModel
import app.profile.language.LoadProfileLanguagesCoroutine
import com.zenterel.zenterel.databinding.LanguageListBinding
import extensions.setActionBarTitle
import extensions.setupBackActionBar
import com.zenterel.zenterel.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The profile's languages: each row opens it in the language editor, the add button opens the editor empty, the
 * confirm button (enabled once there is a language, when the arguments show it) goes back to the profile. Written from
 * its callers: the profile's and the completion screen's actions, DispatchingClickListener case 13 (add),
 * ObserverDispatcher case 13 (the list), BackPressedLambda (back).
 */
class LanguageListFragment : Fragment(), LanguageAdapter.OnLanguageClickListener {

    private val viewModel: LanguageListViewModel by viewModel()
    private val args by navArgs<LanguageListFragmentArgs>()

    @JvmField var binding: LanguageListBinding? = null
    @JvmField var languageAdapter: LanguageAdapter? = null

    fun getNavArgs(): LanguageListFragmentArgs = args

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LanguageListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar()
        setActionBarTitle(getString(R.string.language_list_title))
        languageAdapter = LanguageAdapter(this)
        with(binding!!) {
            languageListRv.adapter = languageAdapter
            languageListRv.layoutManager = LinearLayoutManager(requireContext())
            languageListBtAdd.setOnClickListener(DispatchingClickListener(this@LanguageListFragment, 13))
            languageListBtConfirm.visibility = if (args.shouldDisplayConfirmBtn) View.VISIBLE else View.GONE
            languageListBtConfirm.setOnClickListener { navigateOnBack() }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = BackPressedLambda(this))
        // Back from the editor, the list shows the languages as it saved them, not the ones it held before (a row
        // tapped then would open the editor on a language the profile no longer has, which it can't save or delete).
        viewModel.profileData.value = null
        viewModel.profileData.observe(viewLifecycleOwner, ObserverDispatcher(this, 13))
        viewModel.launchJob { LoadProfileLanguagesCoroutine(viewModel).run() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty list opens the editor at once, once: back from the editor shows the list.
        if (args.isLanguageListEmpty && savedInstanceState == null) openLanguageEditor(null)
    }

    override fun onLanguageClick(language: Language) = openLanguageEditor(language)

    /** The language editor for [language], or empty for a new one. */
    fun openLanguageEditor(language: Language?) {
        findNavController().navigate(
            if (language == null) LanguageListDirections.ActionLanguageListFragmentToAddLanguageFragment()
            else LanguageListDirections.ActionLanguageListFragmentToAddLanguageFragment(language.code, language.level)
        )
    }

    fun navigateOnBack() {
        findNavController().navigate(LanguageListDirections.ActionLanguageListFragmentToProfileFragment())
    }

    companion object {
        const val REQUEST_NONE = 0
    }
}
