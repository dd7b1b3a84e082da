/*
 * A list item that shows a title and body text from a ViewData. When withCollapsingText is set,
 * tapping the body lifts its line limit so the full text shows.
 */
package com.zenterel.uicommon.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenterel.zenterel.R
import app.ui.binding3.LoadingBinding

class RecapInfoListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyle) {

    private var binding: LoadingBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_recap_info_list_item, this)

        binding = LoadingBinding.bind(this)
    }

    fun setupView(data: ViewData) {
        setupTitle(data.title)
        setupContent(data.content, data.withCollapsingText)
    }

    private fun setupTitle(massage: String) {
        // The bound views are cast to TextView, so the cast throws ClassCastException if the view
        // is of another type.
        val title = binding.progressBar as TextView
        title.text = massage
    }

    private fun setupContent(content: String, withCollapsingText: Boolean) {
        val contentView = binding.footerView as TextView
        contentView.text = content

        if (withCollapsingText) {
            // This only expands the text. Nothing shown sets a line limit back.
            contentView.setOnClickListener { contentView.maxLines = Int.MAX_VALUE }
        }
    }

    /**
     * withCollapsingText defaults to false, so callers get a non-expanding body unless they opt
     * in.
     */
    data class ViewData(
        val title: String,
        val content: String,
        val withCollapsingText: Boolean = false
    )

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
