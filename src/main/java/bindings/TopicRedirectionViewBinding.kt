/*
 * Bundles the topic-redirection layout's image and text views; its root is private, exposed only
 * through getRoot.
 */
package bindings

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** TopicRedirectionView's views in view_topic_redirection, as the view finds them. */
class TopicRedirectionViewBinding(
    private val root: ConstraintLayout,
    val viewTopicRedirectionIvArrow: ImageView,
    val viewTopicRedirectionIvImage: ImageView,
    val viewTopicRedirectionTvSubtitle: TextView,
    val viewTopicRedirectionTvTitle: TextView,
) : ViewBinding {
    /**
     * Implements ViewBinding with the private root.
     */
    override fun getRoot() = root
}
