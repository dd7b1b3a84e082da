/*
 * Unfinished Marco test; only the token varies, and every other base argument is a fixed constant.
 */
package app.test

import com.zenterel.zenterel.R

data class MarcoUnCompletedTestItem(override val userToken: String) : BaseTestItem(userToken, R.drawable.ic_marco_big_card_visual, R.string.inno_test_marco_test_name, 15, R.string.inno_test_marco_test_title, R.string.inno_test_marco_test_description)
