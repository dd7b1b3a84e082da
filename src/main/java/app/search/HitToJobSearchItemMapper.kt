/*
 * Converts one Algolia search hit into a JobSearchItemAlgolia by deserializing the hit with that
 * type's serializer.
 */
package app.search

import com.algolia.search.model.response.ResponseSearch
import com.zenterel.search.adapter.JobSearchItemAlgolia

object HitToJobSearchItemMapper : (ResponseSearch.Hit) -> JobSearchItemAlgolia {
    override fun invoke(hit: ResponseSearch.Hit): JobSearchItemAlgolia {
        return hit.deserialize(JobSearchItemAlgolia.serializer())
    }
}
