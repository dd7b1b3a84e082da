/*
 * Callback through which CompanyAdapter reports the company row a user tapped.
 */
package companyform

import com.zenterel.core.entities.company.CompanyDetail

interface CompanyClickListener {
    fun onCompanyClick(companyDetail: CompanyDetail)
}
