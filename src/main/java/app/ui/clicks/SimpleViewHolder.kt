/*
 * View holder for a LoadingItemBinding; the binding itself is not kept.
 */
package app.ui.clicks

import app.ui.binding.LoadingItemBinding

class SimpleViewHolder(binding: LoadingItemBinding) : BaseViewHolder(binding)
