/*
 * Turns a schools response into a School list through SchoolMapper's toSchoolList extension, for
 * the full-list search.
 */
package data.user

import app.model.SchoolMapper
import com.zenterel.core.entities.School
import com.zenterel.core.entities.SchoolsResponse

object SchoolsMapper: Function1<SchoolsResponse, List<School>> {
    override operator fun invoke(response: SchoolsResponse): List<School> {
        return with(SchoolMapper) { response.toSchoolList() }
    }
}
