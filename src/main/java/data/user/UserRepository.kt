/*
 * Runs school and course searches through the remote data source. Each method passes an API call
 * to getMobileApiResult, then hands the result to mapSuccess with a mapper object. That mapper
 * turns the response body into a domain list.
 */
package data.user

import app.api.Result
import app.util.mapSuccess
import com.zenterel.core.entities.Course
import com.zenterel.core.entities.CourseListRequest
import com.zenterel.core.entities.FullListSchoolDataRequest
import com.zenterel.core.entities.School
import com.zenterel.core.entities.SchoolDataRequest

class UserRepository(private val signUpDataSource: UserRemoteDataSource) {

    /**
     * The request is passed as a lambda, not as a finished call, so getMobileApiResult decides
     * when to invoke it.
     */
    suspend fun getCourses(searchString: String, schoolId: String): Result<List<Course>> {
        val response = signUpDataSource.getMobileApiResult({
            signUpDataSource.api.searchCourses(CourseListRequest(schoolId, searchString))
        })
        return response.mapSuccess(CoursesMapper)
    }

    /**
     * Full-list search: sends a FullListSchoolDataRequest and maps the body with SchoolsMapper.
     */
    suspend fun getSchools(searchString: String): Result<List<School>> {
        val response = signUpDataSource.getMobileApiResult({
            signUpDataSource.api.searchFullSchools(FullListSchoolDataRequest(searchString))
        })
        return response.mapSuccess(SchoolsMapper)
    }

    /**
     * Uses the plain SchoolDataRequest and WwwSchoolsMapper. Both mappers delegate to
     * SchoolMapper, so the result has the same shape as getSchools.
     */
    suspend fun getWWWSchools(searchString: String): Result<List<School>> {
        val response = signUpDataSource.getMobileApiResult({
            signUpDataSource.api.searchSchools(SchoolDataRequest(searchString))
        })
        return response.mapSuccess(WwwSchoolsMapper)
    }

}
