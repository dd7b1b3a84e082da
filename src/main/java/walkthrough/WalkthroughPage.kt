/*
 * Holds one walkthrough page: a title, a styled description and the animation to play. equals and
 * hashCode use all three fields. DIFF_CALLBACK uses equals for both the item check and the content
 * check, so DiffUtil treats a page with any changed field as a different item.
 */
package walkthrough

import android.text.SpannableString
import androidx.annotation.RawRes
import androidx.recyclerview.widget.DiffUtil
import com.zenterel.zenterel.R

class WalkthroughPage(
    val title: String,
    val animation: WalkthroughAnimation,
    val description: SpannableString
) {
    internal companion object {
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<WalkthroughPage>() {
            override fun areItemsTheSame(oldItem: WalkthroughPage, newItem: WalkthroughPage): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: WalkthroughPage, newItem: WalkthroughPage): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun toString(): String {
        return "WalkthroughPage(title=$title, animation=$animation, description=$description)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalkthroughPage) return false

        if (title != other.title) return false
        if (animation != other.animation) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes with multiplier 31 in declaration order, over the same fields
        // equals compares, so equal pages get equal hashes.
        var result = title.hashCode()
        result = 31 * result + animation.hashCode()
        result = 31 * result + description.hashCode()
        return result
    }

    /**
     * Each subtype is a singleton object that carries its raw Lottie resource id. Equality is
     * therefore identity, and the adapter reads rawResId to load the animation.
     */
    sealed class WalkthroughAnimation(
        @RawRes val rawResId: Int
    ) {
        object LIKE : WalkthroughAnimation(R.raw.like)
        object SHARE : WalkthroughAnimation(R.raw.share_android)
    }
}
