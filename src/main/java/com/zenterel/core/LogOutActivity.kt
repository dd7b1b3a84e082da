/*
 * Opens a logout URL, taken from the launching intent's "DISCONNECTION_URL_KEY" extra, in a Custom
 * Tab, then ends with RESULT_OK as soon as any new intent is delivered to this activity. While the
 * activity is started, it also attaches injected fragment lifecycle callbacks to its fragment
 * manager.
 */
package com.zenterel.core

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.FragmentManager
import org.koin.android.ext.android.inject

class LogOutActivity : AppCompatActivity() {
    private val lifecycleCallbacks: FragmentManager.FragmentLifecycleCallbacks by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the extra is missing, nothing is launched and the activity stays open without a
        // result until a new intent arrives.
        intent.getStringExtra("DISCONNECTION_URL_KEY")?.also { logoutUrl ->
            val uri = Uri.parse(logoutUrl)
            CustomTabsIntent.Builder()
                .build()
                .also { intent ->
                    intent.intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                    intent.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.launchUrl(this, uri)
                }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The contents of the incoming intent are not inspected, so any new intent counts as a
        // finished logout.
        setResult(RESULT_OK)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so the callbacks are attached only once per
        // visible period; true also covers child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, true)
    }

    override fun onStop() {
        super.onStop()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
    }
}
