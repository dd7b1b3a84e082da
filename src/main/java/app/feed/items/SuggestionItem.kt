package app.feed.items

sealed class SuggestionItem : FeedItem(){

    data class Suggested(
        val hasShortlists: Boolean = false,
    ) : SuggestionItem(){
        /**
         * Only two ids: 0 without shortlists, 1 with them.
         */
        override val stableId: Long
            get() = if(hasShortlists) 1 else 0
    }

    data class FromRecruiters(
        val count: Int,
    ) : SuggestionItem(){
        /**
         * Hash includes count, so a new count gives a new id.
         */
        override val stableId: Long
            get() =  this.hashCode().toLong()
    }

}
