package app.util

import app.profile.Resume

/** A resume whose file was uploaded: it has a URL to be fetched from. */
fun isResumeUploaded(resume: Resume): Boolean = !ViewFinder.isResumeBlank(resume)
