/*
 * Sealed root for test items. DIFF_CALLBACK matches rows only when the items are equal, so any
 * changed item is a removal plus an insertion rather than an in-place update.
 */
package app.test

import androidx.recyclerview.widget.DiffUtil

sealed class TestItem2 {
    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<TestItem2>() {
            override fun areItemsTheSame(oldItem: TestItem2, newItem: TestItem2): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: TestItem2, newItem: TestItem2): Boolean {
                return oldItem == newItem
            }
        }
    }
}
