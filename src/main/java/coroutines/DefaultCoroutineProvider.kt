package coroutines

import kotlinx.coroutines.Dispatchers

/**
 * The app's contexts: the Android main thread, and the shared IO and default pools.
 */
object DefaultCoroutineProvider : ContextProvider {
    override fun defaultContext() = main()

    override fun main() = Dispatchers.Main

    override fun io() = Dispatchers.IO

    override fun background() = Dispatchers.Default
}
