package app.model

sealed class LoadState<T : Any> {
    /**
     * Null content, the default, hashes to 0; equal contents still give equal hashes.
     */
    data class Resume(val content: app.profile.Resume? = null) :
        LoadState<app.profile.Resume>() {
        // The content hash is scaled by 31.
        override fun hashCode(): Int = (content?.hashCode() ?: 0) * 31
    }
}
