package app.deeplink

import androidx.fragment.app.FragmentManager
import com.zenterel.zenterel.App
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import java.time.Clock as Store

/**
 * Module body declaring the view model, the optional [Store] single and a factory
 * returning the given fragment manager object.
 */
internal class AppModuleInitializer(
    private val store: Store?,
    private val app: App,
    private val name: String,
    private val fragmentManager: FragmentManager.FragmentLifecycleCallbacks
) : Function1<Module, Unit> {

    /**
     * The store definition is added only when one was given.
     */
    override fun invoke(module: Module) {
        // View model, declared as a factory.
        module.viewModel(definition = DeeplinkViewModelFactory(app, name))

        // Single returning the store, only when one was given.
        if (store != null) {
            // The lambda returns the store captured by the constructor, so every resolution yields
            // that same object.
            module.single { store }
        }

        // Factory returning the captured fragment manager object.
        module.factory { fragmentManager }
    }
}
