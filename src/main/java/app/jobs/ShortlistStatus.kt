package app.jobs

/** Where a shortlist stands for the student: the status the server gives, mapped by HomeRepository.shortlistStatus. */
enum class ShortlistStatus { SAVE, APPLY, DISMISS, NONE }
