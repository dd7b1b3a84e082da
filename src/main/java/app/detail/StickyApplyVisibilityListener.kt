package app.detail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.FragmentJobDetailsBinding as JobDetailFragment

/**
 * Shows the sticky container while the "apply" item is attached to the list
 * and hides it once that item is detached.
 */
class StickyApplyVisibilityListener(private val fragment: JobDetailFragment) :
    RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Only children whose tag equals "apply" change the sticky container; attaching or detaching
     * any other child leaves it as it is.
     */
    override fun onChildViewDetachedFromWindow(view: View) {
        if (view.tag == "apply") {
            fragment.stickyContainer.visibility = View.GONE
        }
    }

    override fun onChildViewAttachedToWindow(view: View) {
        if (view.tag == "apply") {
            fragment.stickyContainer.visibility = View.VISIBLE
        }
    }
}
