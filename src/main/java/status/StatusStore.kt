package status

/** The ids of the jobs saved in this process; null until a list of them is known. */
object StatusStore {
    var savedJobAds: MutableSet<String>? = null
}
