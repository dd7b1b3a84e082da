/*
 * Back-press handler that ignores the callback it receives and has the wrapped language list
 * fragment run navigateOnBack.
 */
package app.profile.language

import androidx.activity.OnBackPressedCallback
import com.zenterel.profile.languages.LanguageListFragment

class BackPressedLambda(private val fragment: LanguageListFragment) : (OnBackPressedCallback) -> Unit
{
    override fun invoke(callback: OnBackPressedCallback) = with(fragment) {
        navigateOnBack()
    }

}
