/*
 * Profile card with an optional loaded resume and a shortlist-required flag.
 */
package app.test

import app.model.LoadState

data class ResumeCard(val resume: LoadState.Resume?, val isRequiredForShortlist: Boolean) : ProfileCard
