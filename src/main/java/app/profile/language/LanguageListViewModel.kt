package app.profile.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.analytics4.AnalyticsTracker as TrackingAnalyticsTracker
import app.api.OneTimeValue
import app.deeplink2.LaunchViewModel
import app.profile.Language
import app.profile.Profile
import com.zenterel.core.entities.profile.LanguageLevel
import coroutines.DefaultCoroutineProvider
import user.profile.ProfileRepository
import java.util.AbstractMap
import java.util.Locale

class LanguageListViewModel(
        internal val profileRepository: ProfileRepository,
        internal val analytics: AnalyticsTracker,
        internal val tracking: TrackingAnalyticsTracker
)
    : LaunchViewModel(DefaultCoroutineProvider) {

    // Contains the ISO 639-1 code of a language and the name of the Locale
    private val languageSelection = MutableLiveData<Map.Entry<String, String>>()
    private val languageSelectionSource: LiveData<Map.Entry<String, String>> by lazy { languageSelection }
    internal val levelSelection = MutableLiveData<LanguageLevel?>()
    private val levelSelectionSource: LiveData<LanguageLevel?> by lazy { levelSelection }
    internal var languageSelectionTracker: Language? = null
    /**
     * True only when both a language and a level are selected.
     */
    val canSubmit = MediatorLiveData<Boolean>()

    val profileData = MediatorLiveData<Profile?>()

    val uiState  = MutableLiveData<OneTimeValue<LanguageSaveState>>()

    private val profileRequestCallback = ProfileExceptionHandler(viewModel = this)

    private val uploadCallback = NoOpExceptionHandler()

    private var getProfileTag = "getProfile"
    private val uploadLanguageTag = "uploadLanguage"

    init {
        // Profile loading starts as soon as the view model is built, under the "getProfile" tag.
        launchJob(jobTitle = getProfileTag, key = profileRequestCallback) {
            LoadProfileLanguagesCoroutine(this@LanguageListViewModel).run()
        }

        // Either source recomputes from both current values, so the result does not depend on
        // which one changed last.
        canSubmit.addSource(getSelectedLanguage()) {
            updateCanSubmit()
        }
        canSubmit.addSource(getSelectedLevel()) {
            updateCanSubmit()
        }
    }

    fun updateCanSubmit() {
        canSubmit.value = getSelectedLanguage().value != null && getSelectedLevel().value != null
    }

    fun runIfReady(action: () -> Unit) {
        // Unlike canSubmit, this also needs the profile to be loaded; if anything is missing, the
        // action is skipped without notice.
        if (profileData.value != null && getSelectedLanguage().value != null && getSelectedLevel().value != null) action()
    }

    fun uploadLanguages(languages: List<Language>, addNew: Boolean) {
        launchJob(jobTitle = uploadLanguageTag, key = uploadCallback) {
            UploadLanguagesCoroutine(this@LanguageListViewModel, languages.toMutableList(), addNew).run()
        }
    }

    fun getSelectedLanguage(): LiveData<Map.Entry<String, String>> = languageSelectionSource

    fun getSelectedLevel(): LiveData<LanguageLevel?> = levelSelectionSource

    fun setLanguageSelection(code: String, language: String) {
        // The key is the ISO 639-1 code and the value is the display name.
        languageSelection.value = AbstractMap.SimpleEntry(code, language)
    }
    fun setLevelSelection(id: String) {
        // If forKey yields null, canSubmit turns false.
        val level = LanguageLevel.forKey(id)
        levelSelection.value = level
    }

    fun setSelectedLanguageTracker(language: Language?) {
        languageSelectionTracker = language
    }

    enum class LanguageSaveState {
        LOADING,
        SUCCESS,
        FAILED_ALREADY_EXIST,
        FAILED
    }

    fun languageListFromISO(): Map<String, String> {
        // Only two-letter codes are kept, so the keys are ISO 639-1 codes. Names follow the
        // default locale, e.g. "fr" maps to "French" under English.
        val languages = Locale.getISOLanguages()
            .filter { it.length == 2 }
            .map { language -> language to Locale(language).displayLanguage }
            .toMap()
        return languages
    }

    companion object
}
