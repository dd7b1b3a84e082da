/*
 * Turns a shortlist response into the ShortList model, with empty strings for missing texts, 0 for
 * a missing duration and false for a missing private flag.
 */
package util

import app.jobs.ShortList
import com.zenterel.core.entities.job.ShortListResponse
import mapping.ResponseMappers

fun toShortListModel(response: ShortListResponse): ShortList = with(response) {
    // The arguments are positional, so their order must follow ShortList's constructor.
    ShortList(
        application_deadline, candidate_count, company_business_type ?: "", remote_type, company_logo ?: "",
        company_name, company_url ?: "", contract_duration ?: 0, contract_type, employment_type ?: "",
        first_activated_at ?: "", id, location_info, offer_url, position_category, private_offer ?: false,
        start_date ?: "", title, work_experience, ResponseMappers.toJobLocations(location_objects), company_id,
        state_update_time
    )
}
