/*
 * Parcelable wrapper around one InnoSchoolConf, which defaults to an all-false InnoSchoolConf.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SchoolConf(
    val innoSchoolConf: InnoSchoolConf = InnoSchoolConf()
) : Parcelable
