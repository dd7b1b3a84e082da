package app.feed.items

import java.util.Objects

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
         * Hash includes count, so a new count gives a new id; the name keeps it apart from the suggested section's 0
         * and 1 (one shortlist's header took the suggested section's row).
         */
        override val stableId: Long
            get() =  Objects.hash("FromRecruiters", count).toLong()
    }

}
