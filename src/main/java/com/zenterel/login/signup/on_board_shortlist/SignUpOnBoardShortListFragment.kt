/*
 * Onboarding screen where the user approves or declines the shortlist. Either choice builds a
 * TalentStatus from the navigation talentId and hands it to the view model. The view observes
 * talentStatusSaveSuccess and reacts to the result. Success finishes the host activity, and
 * failure reveals an error line that the next save attempt hides again.
 */
package com.zenterel.login.signup.on_board_shortlist

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import app.model.TalentStatus
import com.zenterel.zenterel.R
import app.savedjob.ui.NoOpBackCallback as BackPressedCallback
import com.zenterel.uicommon.utils.FragmentUtils

import org.koin.android.ext.android.inject

class SignUpOnBoardShortListFragment : Fragment() {

    private val navArgs: SignUpOnBoardShortListFragmentArgs by navArgs()
    private val viewModel by inject<SignUpOnBoardShortListViewModel>()
    private var approvalPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracked in onCreate rather than onViewCreated, so recreating the view does not log the
        // screen twice.
        viewModel.tracker.trackScreen("shortlist_opt_in_onboarding")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sign_up_onboard_short_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered with viewLifecycleOwner so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedCallback())

        FragmentUtils.setUpView(this)

        requireView().findViewById<Button>(R.id.fg_sign_up_onboard_short_list_bn_more_info)!!
            .setOnClickListener {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.sign_up_onboard_short_list_more_info_message)
                    .setPositiveButton(android.R.string.ok, MoreInfoClickListener())
                    .show()
            }

        requireView().findViewById<Button>(R.id.fg_sign_up_onboard_short_list_bn_disapprove)!!
            .setOnClickListener {
                // Confirmation step: Cancel has a null listener, so it only closes the dialog, and
                // only OK saves a decline.
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.sign_up_onboard_short_list_disapprove_message)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, DisapproveClickListener())
                    .show()
            }

        requireView().findViewById<Button>(R.id.fg_sign_up_onboard_short_list_bn_approve)!!
            .apply {
                // Approval saves at once, with no confirmation dialog.
                setOnClickListener {
                    approvalPending = true
                    updateTalentStatus(true)
                }
            }

        // The value may be null, and only an explicit true or false triggers a UI change.
        viewModel.talentStatusSaveSuccess.observe(viewLifecycleOwner) { success ->
            if (success == true) {
                approvalPending = false
                updateUIAfterTalentStatusUpdateSuccess()
            } else if (success == false) {
                updateUIAfterTalentStatusUpdateError()
            }
        }
    }

    inner class MoreInfoClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    inner class DisapproveClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            approvalPending = false
            updateTalentStatus(false)
        }
    }

    companion object {

        /**
         * Declared as an extension inside the companion, so it can still reach the fragment's
         * private navArgs and viewModel.
         */
        private fun SignUpOnBoardShortListFragment.updateTalentStatus(approve: Boolean) {
            // With no talentId the call returns before hiding the error or saving, so the tap has
            // no effect.
            val talentId = navArgs.talentId ?: return

            // Clears any earlier failure message before the new save starts.
            requireView().findViewById<TextView>(R.id.fg_sign_up_onboard_short_list_error_message)!!.visibility = View.GONE
            viewModel.saveTalentStatus(TalentStatus(talentId, approve))
        }
    }

    private fun updateUIAfterTalentStatusUpdateSuccess() {
        // Ends the whole host activity, not just this fragment, and does nothing if the fragment
        // is already detached.
        activity?.finish()
    }

    private fun updateUIAfterTalentStatusUpdateError() {
        // Null-safe lookup, so a missing view or text view is simply skipped.
        view?.findViewById<TextView>(R.id.fg_sign_up_onboard_short_list_error_message)?.visibility = View.VISIBLE
    }
}
