package ui.schoolchoice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.AnalyticsTracker
import app.analytics.TrackContentInfo
import app.analytics3.OnboardingEvent
import app.model.SchoolMapper
import app.signup.SignUpRepository
import app.tracking.Tracker
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.School

class SchoolChoiceViewModel(
    private val signUpRepository: SignUpRepository,
    private val analytics: AnalyticsTracker,
    private val tracking: Tracker
) : ViewModel() {

    val schoolLiveData = MutableLiveData<School>()

    /**
     * Read-only view of schoolLiveData. Both expose the same value.
     */
    val selectedSchool: LiveData<School> by lazy { schoolLiveData }

    /**
     * Null until a school has been selected.
     */
    val currentSchool: School?
        get() = selectedSchool.value

    fun trackScreenView() {
        // The same screen name is sent to both trackers.
        analytics.trackScreen(screenName = "school_choice")

        tracking.trackScreen(
            name = "school_choice",
            contentInfo = TrackContentInfo(
                contentType = ContentType.SignUp
            )
        )
    }

    fun selectSchool(school: School) {
        // Matches the default school by name only, so any school with that name fires the
        // self-taught event.
        if (school.name == SchoolMapper.DEFAULT_SCHOOL.name) {
            analytics.track(OnboardingEvent.SelfTaughtEvent)
        }
        // LiveData.setValue must be called on the main thread.
        schoolLiveData.value = school
    }

    companion object

}
