package app.model

import com.zenterel.core.entities.School
import com.zenterel.core.entities.SchoolResponse
import com.zenterel.core.entities.SchoolsResponse

object SchoolMapper {
    /**
     * Null booleans become false and a null description becomes empty; parent is converted
     * recursively up the chain.
     */
    fun SchoolResponse.toSchool() = School(
        id = id,
        slug = slug,
        uuid = uuid,
        isHidden = isHidden ?: false,
        isPartner = isPartner ?: false,
        isEnabled = isEnabled ?: false,
        description = description.orEmpty(),
        labels = labels,
        isMain = isMain ?: false,
        city = city,
        country = country,
        parent = this.parent?.toSchool(),
        schoolConf = this.schoolConf?.let {
            // A missing innoSchoolConf, or a missing schoolConf, both end up with all three flags
            // false.
            SchoolConf(
                innoSchoolConf = it.innoSchoolConf?.let { innoSchoolConf ->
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
        isPrimary = isPrimary ?: false,
        label = label
    )

    /**
     * Keeps the order and size of schools; an empty list maps to an empty list.
     */
    fun SchoolsResponse.toSchoolList() = schools.map {
        it.toSchool()
    }

    /**
     * Fixed fallback school. label is not passed, so it takes the School constructor default.
     */
    val defaultSchool = School(
        id = "2876",
        slug = "self_taught",
        uuid = "85ad337b-bdb9-4823-85fd-fb118bc80263",
        isHidden = false,
        isPartner = false,
        isEnabled = false,
        description = "",
        labels = listOf(),
        isMain = false,
        city = "",
        country = "",
        parent = null,
        schoolConf = SchoolConf(),
        isPrimary = false
    )
}
