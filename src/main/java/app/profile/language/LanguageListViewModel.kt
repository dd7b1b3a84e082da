/*
 * Holds the state for adding, editing and removing profile languages: the loaded profile, the
 * chosen language as an ISO code to name entry, and the chosen level. Construction launches the
 * profile-loading job and makes canSubmit follow both selections. The editor region exposes these
 * as read-only LiveData and maps the one-time save state into UiState. Submit and delete go
 * through runIfReady, which acts only when the profile, the language and the level are all set.
 * Uploads run as a separately tagged job.
 */
package app.profile.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import android.os.Bundle
import androidx.annotation.StringRes
import com.zenterel.zenterel.R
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
    /**
     * The same object as languageSelection, handed out only through its LiveData type so callers
     * cannot set it.
     */
    private val languageSelectionSource: LiveData<Map.Entry<String, String>> by lazy { languageSelection }
    internal val levelSelection = MutableLiveData<LanguageLevel?>()
    private val levelSelectionSource: LiveData<LanguageLevel?> by lazy { levelSelection }
    /**
     * When non-null, submitLanguage picks AddLanguageAction; when null, it picks
     * AddNewLanguageAction.
     */
    internal var languageSelectionTracker: Language? = null
    val canSubmit = MediatorLiveData<Boolean>()

    val profileData = MediatorLiveData<Profile?>()

    val uiState  = MutableLiveData<OneTimeValue<LanguageSaveState>>()

    /**
     * Load errors go to a handler bound to this view model, while upload errors go to
     * NoOpExceptionHandler.
     */
    private val profileRequestCallback = ProfileExceptionHandler(viewModel = this)

    private val uploadCallback = NoOpExceptionHandler()

    private var getProfileTag = "getProfile"
    private val uploadLanguageTag = "uploadLanguage"

    init {
        // Profile loading starts as soon as the view model is created.
        launchJob(jobTitle = getProfileTag, key = profileRequestCallback) {
            LoadProfileLanguagesCoroutine(this@LanguageListViewModel).run()
        }

        // A change to either selection recomputes canSubmit. MediatorLiveData forwards source
        // changes only while it has an active observer.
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
        // When anything is missing, the action is silently skipped and no error state is emitted.
        if (profileData.value != null && getSelectedLanguage().value != null && getSelectedLevel().value != null) action()
    }

    fun uploadLanguages(languages: List<Language>, addNew: Boolean) {
        launchJob(jobTitle = uploadLanguageTag, key = uploadCallback) {
            // toMutableList copies the list, so the coroutine works on its own list and not the
            // caller's.
            UploadLanguagesCoroutine(this@LanguageListViewModel, languages.toMutableList(), addNew).run()
        }
    }

    fun getSelectedLanguage(): LiveData<Map.Entry<String, String>> = languageSelectionSource

    fun getSelectedLevel(): LiveData<LanguageLevel?> = levelSelectionSource

    fun setLanguageSelection(code: String, language: String) {
        // Stores the pair as a Map.Entry, for example ("fr", "French").
        languageSelection.value = AbstractMap.SimpleEntry(code, language)
    }
    fun setLevelSelection(id: String) {
        // Whatever forKey returns is stored, and the field's type allows null, which makes
        // canSubmit false.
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
        // Only two-letter codes are kept, and each maps to its name in the default locale, for
        // example "de" to "German" in an English locale.
        val languages = Locale.getISOLanguages()
            .filter { it.length == 2 }
            .map { language -> language to Locale(language).displayLanguage }
            .toMap()
        return languages
    }

    // region the language editor's calls (AddLanguageFragment)
    @get:JvmName("selectedLanguageSource") val selectedLanguage: LiveData<Map.Entry<String, String>> get() = getSelectedLanguage()
    @get:JvmName("selectedLevelSource") val selectedLevel: LiveData<LanguageLevel?> get() = getSelectedLevel()
    val profileSource: LiveData<Profile?> get() = profileData

    /** The editor's view of the save: a request running, the error to show (a string resource), or done. */
    class UiState(val isProcessing: Boolean, @StringRes val errorMessage: Int?, val isDone: Boolean)

    /**
     * The mapping is created lazily on first access. The when covers all four LanguageSaveState
     * values, so each state yields exactly one UiState.
     */
    val uiStateSource: LiveData<UiState> by lazy {
        uiState.map {
            when (it.value) {
                LanguageSaveState.LOADING -> UiState(true, null, false)
                LanguageSaveState.SUCCESS -> UiState(false, null, true)
                LanguageSaveState.FAILED_ALREADY_EXIST -> UiState(false, R.string.language_already_added_error_message, false)
                LanguageSaveState.FAILED -> UiState(false, R.string.language_save_error_message, false)
            }
        }
    }

    fun trackCurrentScreen(name: String) = tracking.trackScreen(name)

    /** The language the picker sheet returned ("isoCodeResult", "languageResult"); an incomplete result is dropped. */
    fun onLanguageResult(result: Bundle) {
        val isoCode = result.getString("isoCodeResult")
        val language = result.getString("languageResult")
        // Both keys must be present; otherwise the previous selection is kept.
        if (isoCode != null && language != null) setLanguageSelection(isoCode, language)
    }

    /** Opens the editor on the profile's [code] at [level], when given: the language is then changed, not added. */
    fun initEditMode(code: String?, level: LanguageLevel): Boolean {
        // With no code the editor adds a new language: nothing is set, and the method returns
        // false.
        code ?: return false
        setSelectedLanguageTracker(Language(code, level))
        setLanguageSelection(code, Locale(code).displayLanguage)
        // The level is set directly, without going through forKey.
        levelSelection.value = level
        return true
    }

    fun selectLevel(level: LanguageLevel?) {
        // A null level leaves the current selection unchanged.
        if (level != null) levelSelection.value = level
    }

    /**
     * The action is chosen when this is called, from whether an edited language was recorded by
     * initEditMode.
     */
    fun submitLanguage() = runIfReady(if (languageSelectionTracker != null) AddLanguageAction(this) else AddNewLanguageAction(this))

    /**
     * Deletion has the same requirement as submitting: profile, language and level must all be
     * set.
     */
    fun deleteLanguage() = runIfReady(RemoveLanguageAction(this))
    // endregion

    companion object
}
