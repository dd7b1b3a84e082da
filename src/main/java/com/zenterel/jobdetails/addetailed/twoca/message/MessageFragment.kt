/*
 * Lets the user write a message to a recruiter, shows a live character counter, and hands the text
 * back to the previous screen. onCreateView binds the input field and the limit label.
 * onViewCreated sets the toolbar, enables the options menu, attaches a TextWatcher that updates
 * the counter and its color and re-tints the save item, then pre-fills any message from the
 * navigation args. The menu is kept in optionsMenu so those tint updates can reach it. Save
 * publishes non-empty text under "requestMessage" on the activity's fragment manager and navigates
 * up.
 */
package com.zenterel.jobdetails.addetailed.twoca.message

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.zenterel.zenterel.R
import text.format.MessageNode
import app.ui.binding3.VariantViewBinding
import message.ui.MessageFragmentArgs
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util.isNotNullOrEmpty
import app.util2.resolveLocalizedString
import app.util.AppHelpers
import app.util.ViewFinder

class MessageFragment : Fragment() {

    companion object {
        /**
         * The watcher turns the counter red only when the length equals this value exactly. For
         * example, 1000 characters show red and 999 show black.
         */
        private const val MAX_SIZE_TEXT = 1000
    }

    private var _binding: VariantViewBinding? = null
    private val binding: VariantViewBinding
        get() = _binding !!

    private val args: MessageFragmentArgs by navArgs()

    /**
     * Stays null until onCreateOptionsMenu runs, and until then updateSaveItemTint does nothing.
     */
    private var optionsMenu: Menu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ADJUST_PAN pans the activity window so the focused field stays visible instead of
        // resizing the layout. It applies to the whole activity, and nothing in this class
        // restores the previous mode.
        activity?.window?.setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Colors the save menu item depending on whether a message was entered
     */
    fun updateSaveItemTint(messageNotNullOrEmpty: Boolean) {
        // The theme attribute is chosen by whether text is present: textColorPrimary when it is,
        // textColorPrimaryDisableOnly when it is empty.
        val attr = if (messageNotNullOrEmpty) android.R.attr.textColorPrimary else android.R.attr.textColorPrimaryDisableOnly
        optionsMenu?.let { menu ->
            requireContext().also { context ->
                // Set menu item color and bold style
                SpannableString(menu.getItem(0).title).apply {
                    // Both spans cover the whole title, from 0 to its length, so the first menu
                    // item is fully colored and bold.
                    setSpan(
                        ForegroundColorSpan(ViewFinder.resolveColor(context, attr)),
                        0,
                        length,
                        0
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        length,
                        0
                    )
                }.let {
                    // The styled copy replaces the item's title. Later calls wrap the current
                    // title again and apply the spans to it anew.
                    menu.getItem(0).title = it
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.save_menu, menu)
        optionsMenu = menu
        // onViewCreated may pre-fill the field before the menu exists, and at that point the
        // watcher's tint call does nothing. This call brings the save item's color in line with
        // that text.
        updateSaveItemTint((binding.extra as TextInputEditText).text.isNotNullOrEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.fragment_message, container, false)
        // missingId tracks the lookup in progress so the error names the missing view. For
        // example, it reports message_text_limit when only the label is absent.
        var missingId = R.id.edit_text_message
        val editText = ViewFinder.findChildViewById(view, R.id.edit_text_message) as TextInputEditText?
        if (editText != null) {
            missingId = R.id.message_text_limit
            val textLimit = ViewFinder.findChildViewById(view, R.id.message_text_limit) as TextView?
            if (textLimit != null) {
                // The layout root must be a ScrollView, or this cast throws ClassCastException.
                val root = view as ScrollView
                _binding = VariantViewBinding(root, editText, textLimit, 0)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.action_save -> {
                // takeIf turns empty text into null. Saving an empty field then does nothing but
                // still returns true, so the click counts as handled.
                val result = (binding.extra as TextInputEditText).text.toString().takeIf { it.isNotNullOrEmpty() }
                if (result != null) {
                    // The result is set on the activity's fragment manager, so the listener must
                    // be registered there. If activity is null, no result is sent but navigateUp
                    // still runs.
                    activity?.supportFragmentManager?.setFragmentResult(
                        "requestMessage",
                        bundleOf("messageResult" to result)
                    )
                    findNavController().navigateUp()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val title = getString(R.string.message_to_recruiter_view_title)
        AppHelpers.setToolbarTitle(this, title)
        ViewFinder.setupHomeActionBar(this)
        // This makes onCreateOptionsMenu run, and that method reads binding, so it must be called
        // once the view exists.
        setHasOptionsMenu(true)

        val viewBinding = binding
        val messageInput = viewBinding.extra as TextInputEditText
        messageInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                val s = editable.toString()
                val limitLabel = viewBinding.view as TextView
                // The counter text fills current_text_size with the current length. For example, a
                // 42-character message passes "42".
                val currentSize = s.length.toString()
                limitLabel.text = requireContext().resolveLocalizedString(
                    MessageNode.StringNode(R.string.message_to_recruiter_text_limit, mapOf("current_text_size" to currentSize))
                )
                val colorRes = if (s.length == MAX_SIZE_TEXT) R.color.red_error else R.color.black
                val coloredLabel = viewBinding.view as TextView
                coloredLabel.setTextColor(ResourcesCompat.getColor(resources, colorRes, null))
                // Re-tints the save item on every edit, so clearing the field greys it again.
                updateSaveItemTint(s.length > 0)
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) { }
        })
        // A pre-filled message goes through setText, which fires the watcher to update the
        // counter. Without one the watcher never runs, so the counter is set directly to "0".
        args.currentMessage?.let { message ->
            messageInput.setText(message)
        } ?: run {
            (viewBinding.view as TextView).text = requireContext().resolveLocalizedString(
                MessageNode.StringNode(R.string.message_to_recruiter_text_limit, mapOf("current_text_size" to "0"))
            )
        }
    }
}
