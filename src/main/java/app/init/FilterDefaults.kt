/*
 * Groups Koin modules into two lists and a combined list.
 */
package app.init

import app.splash.SplashModules
import org.koin.core.module.Module

object FilterDefaults {

    val primaryItems = listOf(
         SplashModules.dataModule
     
        )

    val secondaryItems = listOf(
        SplashModules.domainModule
    
        )

    /**
     * Flattening keeps primaryItems ahead of secondaryItems, so dataModule precedes domainModule.
     */
    val allItems: List<Module> = listOf(primaryItems, secondaryItems).flatten()
}
