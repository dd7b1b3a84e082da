/*
 * Shows name and percentage pairs in a RecyclerView. Each row is inflated from
 * view_result_percents and wrapped in a ViewGroupBinding held by ResultViewHolder.
 * onCreateViewHolder finds the name and result TextViews, and onBindViewHolder writes the pair at
 * that position into them.
 */
package app.profile.ui

import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.DeviceUtils
import of.ViewGroupBinding
import app.util.ViewFinder
import com.zenterel.zenterel.R

class ResultPercentsAdapter(private val items: List<Pair<String, Int>>) :
    RecyclerView.Adapter<ResultViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ResultViewHolder {
        val view = DeviceUtils.inflate(parent, R.layout.view_result_percents, parent, false)
        // Id of the first child view that could not be found
        var missingId = R.id.name
        // The lookups are nested so that missingId always names the first view that was not found.
        // If either lookup fails, no holder is returned and a NullPointerException carrying that
        // resource name is thrown.
        val nameView = ViewFinder.findChildViewById<TextView>(view, R.id.name)
        if (nameView != null) {
            missingId = R.id.result
            val resultView = ViewFinder.findChildViewById<TextView>(view, R.id.result)
            if (resultView != null) {
                // The inflated root is cast to ConstraintLayout, so any other root type in the
                // layout would throw ClassCastException here.
                val layout = view as ConstraintLayout
                val binding = ViewGroupBinding(layout, nameView, resultView, 0)
                return ResultViewHolder(binding)
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onBindViewHolder(
        holder: ResultViewHolder,
        position: Int,
    ) {
        val item = items[position]
        bind(item, holder)
    }

    override fun getItemCount() = items.size
    private fun bind(
        item: Pair<String, Int>,
        holder: ResultViewHolder,
    ) {
        val (testName, percent) = item
        // For example, the pair ("Logic", 85) shows "Logic" as the name and "85%" as the result.
        val percentText = "$percent%"
        // The binding's view field is cast to TextView before its text is set.
        holder.binding.text.text = testName
        (holder.binding.view as TextView).text = percentText
    }
}
