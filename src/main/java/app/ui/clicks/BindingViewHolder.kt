/*
 * View holder exposing its FullWidthBinding through a public binding property.
 */
package app.ui.clicks

import com.zenterel.zenterel.databinding.FullWidthBinding

class BindingViewHolder(val binding: FullWidthBinding) : BaseViewHolder(binding)
