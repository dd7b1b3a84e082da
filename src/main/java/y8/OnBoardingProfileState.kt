package y8

import app.profile.Language
import app.profile.Profile
import app.profile.SearchCriteria
import com.zenterel.core.entities.profile.Experience

/** What the onboarding profile recap shows of the student's profile, a part for each of its sections. */
class OnBoardingProfileState(
    val experiences: Experiences,
    val jobCriteria: JobCriteria,
    val languages: Languages,
    val resume: Resume,
) {
    constructor(profile: Profile) : this(
        Experiences(profile.experiences),
        JobCriteria(profile.searchCriteria),
        Languages(profile.languages),
        Resume(profile.resume),
    )

    class Experiences(val items: List<Experience>)

    class JobCriteria(val criteria: SearchCriteria?)

    class Languages(val items: List<Language>)

    class Resume(val resume: app.profile.Resume?)
}
