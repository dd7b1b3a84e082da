/*
 * Binds a company event card. It hides the separator and registration status on the last item and
 * loads the company logo with Glide only when a company name is present. It also fills text views
 * that hide themselves when their text is empty.
 */
package app.ui.clicks

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.isNotNullOrEmpty
import app.ui.binding2.CardEventItemBinding
import com.bumptech.glide.Glide
import com.zenterel.zenterel.R

class CompanyViewHolder(val binding: CardEventItemBinding) : BaseViewHolder(binding) {

    fun updateSeparatorVisibility(isLastItem: Boolean) {
        binding.separator.visibility = if (isLastItem) View.GONE else View.VISIBLE
        binding.registrationStatus.visibility = if (isLastItem) View.GONE else View.VISIBLE
    }

    fun loadCompanyLogo(
        companyName: String?,
        logoUrl: String?,
        eventType: TextView,
        informationIcon: ImageView
    ) {
        // buildTarget is null only when companyName is null or empty, and that case takes the
        // hiding branch below. A non-empty name shows the label and the icon and starts the logo
        // load.
        val buildTarget = companyName?.takeIf { it.isNotNullOrEmpty() }?.let {
            setTextOrHide(eventType, it)
            informationIcon.visibility = View.VISIBLE
            // A failed load, including one for a null logoUrl, shows ic_empty_company_logo in the
            // logo view.
            val logoTarget = Glide.with(eventType.context)
                .load(logoUrl?.let(Uri::parse))
                .centerCrop()
                .error(R.drawable.ic_empty_company_logo)
                .into(binding.companyLogo)
            logoTarget
        }

        // Without a company name, both the label and its icon are hidden
        if (buildTarget == null) {
            eventType.visibility = View.GONE
            informationIcon.visibility = View.GONE
            // Clearing cancels any earlier load into the logo view, so a reused holder does not
            // keep the previous company's image.
            Glide.with(eventType.context).clear(binding.companyLogo)
        }
    }

    fun setTextOrHide(textView: TextView, text: String?) {
        textView.apply {
            // Both null and empty text make the view GONE; the text is set either way.
            visibility = if (text.isNotNullOrEmpty()) View.VISIBLE else View.GONE
            setText(text)
        }
    }

    fun setTextWithIcon(
        textView: TextView,
        iconContext: Context,
        text: String?,
        iconResId: Int
    ) {
        textView.apply {
            // The icon goes on the left side and stays set even when empty text hides the view.
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(iconContext, iconResId), null, null, null
            )
            setTextOrHide(this, text)
        }
    }

    companion object
}
