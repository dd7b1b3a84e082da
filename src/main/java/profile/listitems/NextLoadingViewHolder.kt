/*
 * Binds a full-width row whose container click runs the experience edit action, calling
 * onExperienceEdit with true. Nothing from the EmptyCard item is read, and each bind replaces the
 * previous listener.
 */
package profile.listitems

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenterel.zenterel.databinding.ProfileNextLoadingBinding as FullWidthBinding
import app.test.EmptyCard
import app.uicommon.utils.ViewHolderFactory

class NextLoadingViewHolder(val binding: FullWidthBinding) : BindableViewHolder<EmptyCard>(binding) {
    override fun onBind(item: EmptyCard, callbacks: ProfileCallbacks?) {
        binding.container.setOnClickListener { ExperienceCardClickAction(callbacks)() }
    }

    companion object : ViewHolderFactory<RecyclerView.ViewHolder> {
        override fun createViewHolder(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): RecyclerView.ViewHolder {
            return NextLoadingViewHolder(FullWidthBinding.inflate(inflater, parent, false))
        }
    }
}
