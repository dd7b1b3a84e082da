package app.ui.clicks

import app.ui.fullwidth.FullWidthBinding

/**
 * Keeps the binding public so callers can reach its views.
 */
class BindingViewHolder(val binding: FullWidthBinding) : BaseViewHolder(binding)
