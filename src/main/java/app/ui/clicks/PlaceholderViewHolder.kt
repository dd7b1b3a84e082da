/*
 * View holder for a ScrollBinding; the binding itself is not kept.
 */
package app.ui.clicks

import app.ui.binding3.ScrollBinding

class PlaceholderViewHolder(binding: ScrollBinding) : BaseViewHolder(binding)
