package filter.adapter

import androidx.recyclerview.widget.RecyclerView
import of.ConstraintContentBinding

/**
 * The binding is exposed so the adapter can fill views; its root becomes itemView.
 */
public class OfferViewHolder(val offer: ConstraintContentBinding) : RecyclerView.ViewHolder(offer.root) {

    companion object
}
