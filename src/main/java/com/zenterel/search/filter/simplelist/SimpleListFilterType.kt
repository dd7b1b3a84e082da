package com.zenterel.search.filter.simplelist

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * # `SimpleListFilterType`
 *
 * @property multipleSelection defines wether the user can select multiple choices
 */
@Keep
sealed class SimpleListFilterType(val multipleSelection: Boolean = true) : Parcelable {

    /**
     * Both objects keep the default, so each type allows multiple selection.
     */
    @Keep
    @Parcelize
    object CompanyType : SimpleListFilterType()

    @Keep
    @Parcelize
    object ContractDuration : SimpleListFilterType()
}
