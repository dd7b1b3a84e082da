package companies

import com.zenterel.core.entities.company.CompanyDetail
import com.zenterel.core.entities.company.CompanyDetailResponse

/**
 * Keeps the name, logo and URL; order and count match input.
 */
object CompanyDetailMapper : (List<CompanyDetailResponse>) -> List<CompanyDetail> {
    override fun invoke(items: List<CompanyDetailResponse>): List<CompanyDetail> {
        return items.map { CompanyDetail(it.name, it.logo, it.url) }
    }
}
