/*
 * View holder that keeps a row's ViewGroupBinding and gives the binding's root view to
 * RecyclerView.
 */
package app.profile.ui

import androidx.recyclerview.widget.RecyclerView
import of.ViewGroupBinding

class ResultViewHolder(val binding: ViewGroupBinding) : RecyclerView.ViewHolder(binding.root)
