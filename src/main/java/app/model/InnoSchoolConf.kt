/*
 * Parcelable set of three acceptance flags that are false unless given, so InnoSchoolConf() has
 * all three false.
 */
package app.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InnoSchoolConf(
    val isMarcoAccepted: Boolean = false,
    val isFreyaAccepted: Boolean = false,
    val isVascoAccepted: Boolean = false
) : Parcelable
