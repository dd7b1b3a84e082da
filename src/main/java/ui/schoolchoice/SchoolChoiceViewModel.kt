/*
 * Holds the school chosen during sign-up and reports screen views and the self-taught choice to
 * two analytics trackers. selectSchool writes schoolLiveData, selectedSchool exposes that same
 * object as read-only LiveData, and currentSchool reads its latest value.
 */
package ui.schoolchoice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.AnalyticsTracker
import app.analytics3.AppEvent
import app.analytics.TrackContentInfo
import app.analytics3.OnboardingEvent
import app.model.SchoolMapper
import app.signup.SignUpRepository
import app.tracking.Tracker
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.School

class SchoolChoiceViewModel(
    val signUpRepository: SignUpRepository,
    val analyticsTracker: AnalyticsTracker,
    val tracker: Tracker
) : ViewModel() {

    val schoolLiveData = MutableLiveData<School>()

    /**
     * The lazy delegate returns the same MutableLiveData instance, typed as LiveData so that
     * callers see no setters.
     */
    val selectedSchool: LiveData<School> by lazy { schoolLiveData }

    val currentSchool: School?
        get() = selectedSchool.value

    fun trackScreenView() {
        analyticsTracker.track(AppEvent.ScreenViewed("school_choice"))

        tracker.trackScreen(
            name = "school_choice",
            content = TrackContentInfo(
                contentType = ContentType.SignUp
            )
        )
    }

    fun selectSchool(school: School) {
        // Schools are compared by name only, so any School that shares the default school's name
        // sends the self-taught event.
        if (school.name == SchoolMapper.DEFAULT_SCHOOL.name) {
            analyticsTracker.track(OnboardingEvent.SelfTaughtEvent)
        }
        // Setting value directly must happen on the main thread.
        schoolLiveData.value = school
    }

    companion object

}
