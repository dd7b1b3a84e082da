/*
 * Parcelable record of a named result's description, creation time and URI.
 */
package marco

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MarcoResult(
    val name: String,
    val description: String,
    val createTime: String,
    val resultUri: String
) : Parcelable
