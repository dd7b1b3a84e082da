package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import ie.SignInBinding

/**
 * The binding is kept so the adapter can reach sign-in views directly.
 */
class ProfileViewHolder(val item: SignInBinding) : RecyclerView.ViewHolder(item.root)
