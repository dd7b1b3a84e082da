/*
 * Turns a schools response into a School list through SchoolMapper's toSchoolList, the same way
 * SchoolsMapper does.
 */
package data.user

import app.model.SchoolMapper
import com.zenterel.core.entities.School
import com.zenterel.core.entities.SchoolsResponse

object WwwSchoolsMapper: Function1<SchoolsResponse, List<School>> {
    override operator fun invoke(response: SchoolsResponse): List<School> {
        return with(SchoolMapper) { response.toSchoolList() }
    }
}
