package app.status

/** What the app knows for the whole process: the ids of the user's saved jobs, once fetched (null before). */
object AppStatus {
    var savedJobIds: MutableSet<String>? = null
}
