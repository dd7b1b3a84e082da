package app.ui.clicks

import app.ui.binding2.CardEventItemBinding

/**
 * An event card left unbound: the placeholder cards shown while the first page loads.
 */
class ShowMoreViewHolder(binding: CardEventItemBinding) : BaseViewHolder(binding)
