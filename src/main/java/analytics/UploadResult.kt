package analytics

/**
 * Outcome of one batch upload, reported through the sendBatch callback.
 */
internal enum class UploadResult {

    /**
     * The batch was sent successfully.
     */
    SENT,

    /**
     * The upload failed with a serialization error.
     */
    CORRUPTED,

    /**
     * Unable to send the batch, retry later.
     */
    RETRY,
}
