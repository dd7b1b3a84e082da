/*
 * Unfinished Freya test; every base argument except the token is fixed, so items with equal tokens
 * are equal.
 */
package app.test

import com.zenterel.zenterel.R

data class FreyaUnCompletedTestItem(override val userToken: String) : BaseTestItem(userToken, R.drawable.ic_freya_big_card_visual, R.string.inno_test_freya_test_name, 10, R.string.inno_test_freya_test_title, R.string.inno_test_freya_test_description)
