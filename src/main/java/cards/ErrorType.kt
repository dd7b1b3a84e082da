package cards

/** The profile's error card messages, in the order ErrorCard's default and the picture errors pick them by position. */
enum class ErrorType { ProfilePictureSizeErrorType, ProfilePictureUploadErrorType, ProfilePictureDeleteErrorType, DefaultTechnicalErrorType }

/** The error card's background. */
enum class BackgroundColor { White, Transparent }
