/*
 * Shows company suggestions in a RecyclerView, with a logo and a name in each row, and passes the
 * tapped company to the listener given at construction. Submitted lists are diffed with
 * CompanyDetail.DIFF_CALLBACK.
 */
package companyform

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.CompanyRowBinding as InfoRowBinding
import app.util.isNotNullOrEmpty

class CompanyAdapter(val listener: CompanyClickListener): ListAdapter<CompanyDetail, RecyclerView.ViewHolder>(CompanyDetail.DIFF_CALLBACK) {

    inner class CompanyViewHolder(val binding: InfoRowBinding): RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * Only CompanyViewHolder is created here, so the cast holds.
         */
        val holderItem = (holder as CompanyViewHolder)
        val current = getItem(position)
        holderItem.binding.run {
            // A non-empty logo URL is loaded with Glide as a circle and falls back to the
            // placeholder on error. A null or empty logo sets the placeholder directly, so a
            // recycled row does not keep the previous row's logo.
            current.logo.takeIf{ it.isNotNullOrEmpty() }?.let { logoUrl ->
                Glide.with(companyLogo.context).load(Uri.parse(logoUrl)).circleCrop().error(R.drawable.ic_empty_company_logo).into(companyLogo)
            } ?: run { companyLogo.setImageResource(R.drawable.ic_empty_company_logo) }
            companyName.text = current.name
            root.setOnClickListener { listener.onCompanyClick(current) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CompanyViewHolder(InfoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
