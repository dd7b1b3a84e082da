/*
 * Converts school responses into School entities, replacing each missing top-level Boolean with
 * false and a missing logo URL with an empty string. toSchool maps one response and calls itself
 * on mainCareerCenter, so a nested career center also becomes a School. toSchoolList applies
 * toSchool to each entry and keeps the list order. DEFAULT_SCHOOL is a fixed School built without
 * any response.
 */
package app.model

import com.zenterel.core.entities.School
import com.zenterel.core.entities.SchoolResponse
import com.zenterel.core.entities.SchoolsResponse

object SchoolMapper {
    fun SchoolResponse.toSchool(): School = School(
        id = id,
        name = name,
        uuid = uuid,
        hasCC = intranet ?: false,
        hasCourses = hasCourses ?: false,
        hasSSO = hasSso ?: false,
        logoUrl = logoUrl.orEmpty(),
        ccDomainNames = validEmailDomains,
        allowMultipleCurriculums = allowMultipleCurriculums ?: false,
        organizationDomain = organizationDomain,
        entityColor = entityColor,
        mainCareerCenter = this.mainCareerCenter?.toSchool(),
        schoolConf = this.schoolConf?.let {
            // Both fallbacks give the same result. A missing schoolConf yields SchoolConf(), and a
            // schoolConf without inno_school_conf yields an explicit InnoSchoolConf; either way
            // all three flags are false.
            SchoolConf(
                innoSchoolConf = it.inno_school_conf?.let { innoSchoolConf ->
                    InnoSchoolConf(
                        isMarcoAccepted = innoSchoolConf.marcoAccepted,
                        isFreyaAccepted = innoSchoolConf.freyaAccepted,
                        isVascoAccepted = innoSchoolConf.vascoAccepted
                    )
                } ?: InnoSchoolConf(
                    isMarcoAccepted = false,
                    isFreyaAccepted = false,
                    isVascoAccepted = false
                )
            )
        } ?: SchoolConf(),
        jtConnectHasSSO = jtConnectHasSso ?: false,
        country = country
    )

    /**
     * An empty schools list gives an empty result.
     */
    fun SchoolsResponse.toSchoolList() = schools.map {
        it.toSchool()
    }

    /**
     * Fixed fallback school for students without one.
     */
    val DEFAULT_SCHOOL = School(
        id = "2876",
        name = "self_taught",
        uuid = "85ad337b-bdb9-4823-85fd-fb118bc80263",
        hasCC = false,
        hasCourses = false,
        logoUrl = "",
        ccDomainNames = listOf(),
        allowMultipleCurriculums = false,
        organizationDomain = "public",
        entityColor = "",
        mainCareerCenter = null,
        schoolConf = SchoolConf(),
        country = ""
    )
}
