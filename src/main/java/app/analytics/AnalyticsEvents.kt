package app.analytics

import android.app.Activity
import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelOwner
import androidx.lifecycle.ViewModelProvider
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import tracking.promptAppUpdate

object AnalyticsEvents {
    /** Tells the student on [activity] that an optional update of the app is available. */
    fun track(activity: Activity) = promptAppUpdate(activity)

    /** A person's name: letters of any script, with spaces, hyphens, apostrophes and dots between them. */
    fun isValidName(text: String): Boolean = text.matches(Regex("[\\p{L}][\\p{L}\\p{M} '’.-]*|"))

    /** The view model of [clazz] from Koin, kept in the store [owner] gives, built with the [parameters] given. */
    @OptIn(KoinInternalApi::class)
    fun <T : ViewModel> getViewModel(component: ComponentCallbacks, clazz: KClass<T>, owner: () -> Any, parameters: (() -> Any)?): T {
        val store = { owner() as ViewModelOwner }
        val holder = parameters?.let { { it() as ParametersHolder } }
        val factory = getViewModelFactory(store, clazz, null, holder, null, component.getKoin().scopeRegistry.rootScope)
        return ViewModelProvider(store().storeOwner, factory)[clazz.java]
    }

    /** Koin's parameters holding [values], in order. */
    fun parametersOf(values: Array<Any>): ParametersHolder = org.koin.core.parameter.parametersOf(*values)
}
