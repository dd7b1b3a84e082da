package com.zenterel.zenterel

import app.deeplink2.SharedPrefsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @After
    fun stopDependencyInjection() = stopKoin()

    @Test
    fun appStartsWithItsDependencies() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is App)
        assertEquals(0, SharedPrefsStore.prefs.getInt("APP_LAUNCH_COUNT", 0))
    }
}
