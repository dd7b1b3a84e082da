/*
 * Shows a vertical block, inflated from its own layout, that puts a pluralized warning about
 * missing information into its message text view. A single count drives the message: it picks the
 * plural form and is also substituted as text under the MISSING_INFO_COUNT_ARG key.
 */
package com.zenterel.home.shortlist

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.zenterel.zenterel.R
import app.util2.resolveLocalizedString
import text.format.MessageNode

/**
 * Vertical container telling the user that some information is missing.
 */
internal class MissingInfoShortlistView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
) :
    LinearLayout(context, attributeSet) {

    init {
        inflate(context, R.layout.view_missing_info_shortlist, this)
        // The view sets its own params to full width and content height, so they do not depend on
        // what the parent passes.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = VERTICAL
    }

    /**
     * The same count is both the plural quantity and the substituted text. For example, 3 gives
     * quantity 3 and the substitution "3", and the resource's plural rules pick the wording.
     */
    private fun setNumberOfMissingInfoMessage(missingInfoCount: Int) {
        findViewById<TextView>(R.id.view_missing_info_shortlist_tv_message)!!.text =
            resolveLocalizedString(
                context,
                MessageNode.PluralNode(
                    R.plurals.shortlist_missing_info_warning_message,
                    quantity = missingInfoCount,
                    substitutions = mapOf(MISSING_INFO_COUNT_ARG to missingInfoCount.toString())
                )
            )
    }

    companion object {
        /**
         * The key under which the count, as a string, is handed to the plural message's
         * substitutions.
         */
        const val MISSING_INFO_COUNT_ARG = "missing_info_count"
    }
}
