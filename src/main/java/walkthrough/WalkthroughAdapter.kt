/*
 * Shows walkthrough pages in a RecyclerView, each with a title, a description and one looping
 * Lottie animation. ListAdapter diffs submitted lists with WalkthroughPage.DIFF_CALLBACK.
 * onBindViewHolder uses the page's animation type to choose which animation view and which icon to
 * show. onViewRecycled stops and clears both animations so that a reused holder starts clean.
 */
package walkthrough

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.DetailedAdItemWalkthroughPageBinding as WalkthroughBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.zenterel.zenterel.R
import walkthrough.WalkthroughPage.WalkthroughAnimation

class WalkthroughAdapter : ListAdapter<WalkthroughPage, WalkthroughAdapter.WalkthroughViewHolder>(WalkthroughPage.DIFF_CALLBACK) {
    private companion object {
        const val ENVIRONMENT_E2E = "e2e"
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WalkthroughViewHolder =
        WalkthroughViewHolder(
            WalkthroughBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.detailed_ad_item_walkthrough_page, parent, false)
            )
        )

    override fun onBindViewHolder(holder: WalkthroughViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.apply {
            walkthroughTitle.text = item.title
            // The when covers both WalkthroughAnimation objects, so adding a subtype needs a
            // branch here. For LIKE, the save animation plays in place of the save icon, the share
            // icon stays static and the share animation is hidden. SHARE swaps those roles.
            when (item.animation) {
                WalkthroughAnimation.LIKE -> {
                    holder.bindAnimations(
                        walkthroughSaveAnimation,
                        walkthroughShareAnimation,
                        walkthroughSaveIcon,
                        walkthroughShareIcon,
                        item.animation.rawResId
                    )
                }
                WalkthroughAnimation.SHARE -> {
                    holder.bindAnimations(
                        walkthroughShareAnimation,
                        walkthroughSaveAnimation,
                        walkthroughShareIcon,
                        walkthroughSaveIcon,
                        item.animation.rawResId
                    )
                }
            }

            walkthroughDescription.text = item.description
        }
    }

    /**
     * Both animations loop forever once bound. Each one is cancelled and its composition cleared
     * here, before the holder is reused for another page.
     */
    override fun onViewRecycled(holder: WalkthroughViewHolder) {
        super.onViewRecycled(holder)
        holder.binding.apply {
            walkthroughShareAnimation.apply {
                cancelAnimation()
                (drawable as? LottieDrawable)?.clearComposition()
            }
            walkthroughSaveAnimation.apply {
                cancelAnimation()
                (drawable as? LottieDrawable)?.clearComposition()
            }
        }
    }

    class WalkthroughViewHolder(val binding: WalkthroughBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindAnimations(
            view: LottieAnimationView,
            hiden: LottieAnimationView,
            hideIcon: ImageView,
            showIcon: ImageView,
            resId: Int
        ) {
            // Hides the other animation and this animation's own icon first. That way only one
            // animated view and the opposite static icon are visible, whatever the holder showed
            // before.
            hiden.isVisible = false
            hideIcon.isVisible = false
            showIcon.isVisible = true
            view.apply {
                isVisible = true
                if ("release" == ENVIRONMENT_E2E) pauseAnimation() else setAnimation(resId)
                // The animation keeps looping until onViewRecycled cancels it.
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        }
    }

}
