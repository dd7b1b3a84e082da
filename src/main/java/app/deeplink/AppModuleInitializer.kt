package app.deeplink

import androidx.fragment.app.FragmentManager
import app.clock.Store
import com.zenterel.zenterel.App

/**
 * Module body declaring the view model, the optional [Store] single and a factory
 * returning the given fragment manager object.
 */
internal class AppModuleInitializer(
    private val store: Store?,
    private val app: App,
    private val name: String,
    private val fragmentManager: FragmentManager.l_2
) : Function1<do_.a_2, Unit> {

    /**
     * The store definition is added to module.b only when module.a is set; the other two
     * declarations register through unnamed.a_2.c instead.
     */
    override fun invoke(module: do_.a_2) {
        val rootScope: fo.b_2 = go.a_2.f

        // View model, declared as a factory (kind 2).
        val deeplink = zn.a_2(rootScope, DeeplinkViewModel::class, null, DeeplinkViewModelFactory(app, name), 2)
        unnamed.a_2.c(deeplink, module, ac.b_2.f0(deeplink.b, null, rootScope), false)

        // Single (kind 1) returning the store, only when one was given.
        if (store != null) {
            // The lambda returns the store captured by the constructor, so every resolution yields
            // that same object.
            val st = zn.a_2(rootScope, Store::class, null, { _: ho.a_2, _: eo.a_2 -> store }, 1)
            val storeBean: bo.d = a7.b_2.d(st, module, ac.b_2.f0(st.b, null, rootScope), false)
            if (module.a) module.b.add(storeBean)
        }

        // Factory (kind 2) returning the captured fragment manager object.
        val fm = zn.a_2(rootScope, FragmentManager.l_2::class, null, { _: ho.a_2, _: eo.a_2 -> fragmentManager }, 2)
        unnamed.a_2.c(fm, module, ac.b_2.f0(fm.b, null, rootScope), false)
    }
}
