/*
 * View holder exposing its ListItemBinding through a public binding property.
 */
package app.ui.clicks

import app.ui.listitem.ListItemBinding

class ItemViewHolder(val binding: ListItemBinding) : BaseViewHolder(binding)
