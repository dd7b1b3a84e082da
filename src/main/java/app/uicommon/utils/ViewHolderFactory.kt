package app.uicommon.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** Generic factory for [RecyclerView.ViewHolder] for different implementation */
interface ViewHolderFactory<VH : RecyclerView.ViewHolder> {
  /** Creates [VH] */
  fun createViewHolder(inflater: LayoutInflater, container: ViewGroup): VH
}
