/*
 * Runs a four-page sign-up onboarding pager built from string and drawable resources. It offers
 * two exits, a skip menu item and a button that appears only on the last page, and both navigate
 * with the same directions action using false. onCreate turns on the options menu,
 * onCreateOptionsMenu adds the skip item and keeps a reference to it, and onViewCreated builds the
 * pages and wires the adapter, page callback and dots indicator. The page callback logs a screen
 * view for each selected page and swaps which exit is visible. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zenterel.login.signup.tuto

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import extensions.setupBackActionBar
import app.util.setupSkipActionBar
import com.zenterel.analytics.events.ContentType
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.FragmentSignupTutoBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.tuto.TutoFragmentDirections
import app.tuto.TutoItem
import app.tuto.TutoPagerAdapter
import app.tuto.TutoViewModel

class SignUpTutoFragment : Fragment() {
    private val viewModel : TutoViewModel by viewModel()

    private var binding : FragmentSignupTutoBinding? = null
    private lateinit var pagesList : List<TutoItem>
    private var skipMenuItem : MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked, so the skip item would not be
        // added.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu : Menu, inflater : MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.skip_menu, menu)
        // Looking up the colour needs a Context, so with no activity the title is left unstyled;
        // the span covers the whole title, for example 0 to 4 for a four-character title.
        activity?.let {
            val skip = menu.getItem(0).title
            val spannableString = SpannableString(skip)
            val colorBlack = ContextCompat.getColor(it, R.color.black)

            spannableString.setSpan(ForegroundColorSpan(colorBlack), 0, spannableString.length, 0)
            menu.getItem(0).title = spannableString
        }

        // When detached, skipMenuItem stays null, and the page callback's safe calls then skip
        // toggling its visibility.
        activity ?: return
        skipMenuItem = menu.getItem(0)
    }

    override fun onCreateView(inflater : LayoutInflater, container : ViewGroup?, savedInstanceState : Bundle?) : View {
        val view = layoutInflater.inflate(R.layout.fragment_signup_tuto, null, false)

        binding = FragmentSignupTutoBinding.bind(view)
        return binding!!.root
    }

    /**
     * Clearing the binding drops the view references; any later binding!! access, such as a page
     * callback firing afterwards, would throw.
     */
    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item : MenuItem) : Boolean {
        // Only action_skip is handled here; any other item id falls through to super, whose result
        // is returned.
        return when(item.itemId) {
            R.id.action_skip -> {
                findNavController().navigate(
                    TutoFragmentDirections.actionSignupTutoFragmentToSchoolChoiceFragment(false)
                )
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBackActionBar()
        setupSkipActionBar()

        val titleOne : String = getString(R.string.onboarding_pager_title_one)
        val titleTwo : String = getString(R.string.onboarding_pager_title_two)
        val titleThree : String = getString(R.string.onboarding_pager_title_three)
        val titleFour : String = getString(R.string.onboarding_pager_title_four)

        val bodyOne: String = getString(R.string.onboarding_pager_body_one)
        val bodyTwo: String = getString(R.string.onboarding_pager_body_two)
        val bodyThree: String = getString(R.string.onboarding_pager_body_three)
        val bodyFour: String = getString(R.string.onboarding_pager_body_four)

        // pagesList is lateinit and must be assigned before the callback is registered, because
        // onPageSelected reads its size.
        pagesList = listOf(
                TutoItem(titleOne, bodyOne, R.drawable.ic_onboarding_1),
                TutoItem(titleTwo, bodyTwo, R.drawable.ic_onboarding_2),
                TutoItem(titleThree, bodyThree, R.drawable.ic_onboarding_3),
                TutoItem(titleFour, bodyFour, R.drawable.ic_onboarding_4)
        )

        binding!!.apply {
            fgSignUpTutoRv.adapter = TutoPagerAdapter(pagesList)
            fgSignUpTutoRv.registerOnPageChangeCallback(OnboardingPageChangeListener())
            fgSignUpTutoDots.setViewPager2(fgSignUpTutoRv)
            fgSignUpTutoBt.setOnClickListener {
                findNavController().navigate(
                    TutoFragmentDirections.actionSignupTutoFragmentToSchoolChoiceFragment(false)
                )
            }
        }
    }

    private inner class OnboardingPageChangeListener : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The logged screen name is one-based: position 0 logs onboarding_1 and position 3
            // logs onboarding_4.
            viewModel.trackScreenViewWithContent("onboarding_" + (position + 1), ContentType.SignUp)
            // With four pages the last index is 3; there the button is shown and skip is hidden,
            // and every other page reverses this.
            if (position == pagesList.size-1) {
                binding!!.fgSignUpTutoBt.visibility = View.VISIBLE
                skipMenuItem?.isVisible = false
            } else {
                binding!!.fgSignUpTutoBt.visibility = View.GONE
                skipMenuItem?.isVisible = true
            }
        }
    }

    companion object {
        // Zero Index
        const val INITIAL_PAGE = 0
    }
}
