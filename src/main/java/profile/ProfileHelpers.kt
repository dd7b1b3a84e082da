package profile

import app.profile.Profile
import app.profile.professionalExperiences
import com.zenterel.core.entities.profile.Experience

/** What the language editor and the experience list ask of the profile they loaded (null until they have). */
object ProfileHelpers {
    fun isShortlistable(profile: Profile?) = profile?.isShortlist == true

    fun hasProfileData(profile: Profile?) = profile != null

    @JvmStatic
    fun professionalExperiences(experiences: List<Experience>) = experiences.professionalExperiences()
}
