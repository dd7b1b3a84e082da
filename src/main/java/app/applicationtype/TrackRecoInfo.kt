/*
 * Holds three optional recommendation fields and turns them into a string-keyed map that leaves
 * out null fields. equals and hashCode compare all three fields by value.
 */
package app.applicationtype

class TrackRecoInfo(
    val recoVersion: String?,
    val testGroup:  String?,
    val fallback: Boolean? = null
) {
    /**
     * mutableMapOf keeps insertion order, so keys come out as fallback, test group, then version.
     * With only recoVersion set, the map holds just reco_version.
     */
    fun toMap(): Map<String, Any> = mutableMapOf<String, Any>().apply {
        fallback?.let { put("reco_fallback", it) }
        testGroup?.let { put("reco_test_group", it) }
        recoVersion?.let { put("reco_version", it) }
    }

    override fun toString(): String {
        return "TrackRecoInfo(reco_version=$recoVersion, test_group=$testGroup, fallback=$fallback)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TrackRecoInfo

        if (recoVersion != other.recoVersion) return false
        if (testGroup != other.testGroup) return false
        if (fallback != other.fallback) return false

        return true
    }

    override fun hashCode(): Int {
        var result = recoVersion?.hashCode() ?: 0
        result = 31 * result + (testGroup?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        return result
    }
}
