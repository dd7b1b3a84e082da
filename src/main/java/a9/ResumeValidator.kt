package a9

import app.extensions.isFilled
import app.profile.Resume

/** A CV the recap can show: one that is stored (it has a URL). */
object ResumeValidator {
    fun isValid(resume: Resume) = resume.isFilled()
}
