/*
 * Base RecyclerView holder whose item view is the root of the given view binding.
 */
package profile.listitems

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

open class ViewBindingHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)
