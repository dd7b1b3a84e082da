/*
 * Retrofit interface for the mobile service's school and course searches. Each call is a suspend
 * POST with a vendor content type. It returns the raw Response, so HTTP error statuses come back
 * as values rather than as exceptions.
 */
package data.user

import com.zenterel.core.entities.CourseListRequest
import com.zenterel.core.entities.CourseListResponse
import com.zenterel.core.entities.FullListSchoolDataRequest
import com.zenterel.core.entities.SchoolDataRequest
import com.zenterel.core.entities.SchoolsResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface UserAPI {

    //School Info
    @POST("zenterel.mobile.v1/MobileService/SearchSchools")
    @Headers(
            "Content-Type: application/vnd.zenterel.v1+jsonpb"
    )
    suspend fun searchSchools(@Body body: SchoolDataRequest) : Response<SchoolsResponse>

    @POST("zenterel.mobile.v1/MobileService/SearchSchools")
    @Headers(
            "Content-Type: application/vnd.zenterel.v1+jsonpb"
    )
    /**
     * Posts to the same SearchSchools endpoint as searchSchools; only the request body type
     * differs.
     */
    suspend fun searchFullSchools(@Body body: FullListSchoolDataRequest): Response<SchoolsResponse>

    @POST("zenterel.mobile.v1/MobileService/GetCourses")
    @Headers(
            "Content-Type: application/vnd.zenterel.v1+jsonpb"
    )
    /**
     * Course search within one school; the body is built from the school id and the search text.
     */
    suspend fun searchCourses(@Body body: CourseListRequest): Response<CourseListResponse>

}
