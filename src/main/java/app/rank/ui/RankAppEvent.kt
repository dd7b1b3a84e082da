package app.rank.ui

/** What led to the rate-app dialog, in the order of the numbers its callers give: 1 a shortlist accepted, 2 a job saved, 3 a job's detail closed. */
enum class RankAppEvent {
    Shared,
    Viewed,
    SavedTwice,
    ViewedTwice,
}
