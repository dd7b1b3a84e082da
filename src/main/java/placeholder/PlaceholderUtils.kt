package placeholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Loading placeholders for a list: rows of the list's own layout, masked, shown while its adapter has nothing yet.
 */
object PlaceholderUtils {
    fun applyPlaceholder(list: RecyclerView, @LayoutRes layout: Int, count: Int): ViewCardContractItemAdapter =
        ViewCardContractItemAdapter(list, layout, count)
}

/**
 * The placeholder rows of [list]; [setupCard] shows them until the list's own adapter gets its first items.
 */
class ViewCardContractItemAdapter(
    private val list: RecyclerView,
    @LayoutRes private val layout: Int,
    private val count: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var maskColor = 0

    fun setMaskColor(color: Int) {
        maskColor = color
    }

    fun setupCard() {
        val content = list.adapter ?: return
        if (content.itemCount > 0) return
        list.adapter = this
        content.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = showContent()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = showContent()

            private fun showContent() {
                content.unregisterAdapterDataObserver(this)
                if (list.adapter === this@ViewCardContractItemAdapter) list.adapter = content
            }
        })
    }

    override fun getItemCount() = count

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        row.foreground = android.graphics.drawable.ColorDrawable(maskColor)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
}
