/*
 * Fills one icon-and-text info row inside a job-detail header item, hiding the row when its text
 * has no value.
 */
package app.jobdetail.holders

import android.view.View
import com.zenterel.zenterel.databinding.InfoRowBinding
import com.zenterel.zenterel.databinding.ItemJobDetailHeaderBinding as DetailRowBinding
import extensions.hasValue as isNotNullOrEmpty
import app.util.DeviceUtils

class JobDetailRowHolder(val binding: DetailRowBinding): BaseDetailHolder(binding) {
    companion object

    fun bindRow(
        rowBinding: InfoRowBinding,
        iconRes: Int,
        description: String?,
        contentDescription: String?
    ) {
        with(rowBinding) {
            // Visibility follows the hasValue check on description, and the icon, text and content
            // description are set even when hidden.
            root.visibility = if (description.isNotNullOrEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            icon.setImageResource(iconRes)
            DeviceUtils.bindText(jobDetail, description)
            root.contentDescription = contentDescription
        }
    }
}
