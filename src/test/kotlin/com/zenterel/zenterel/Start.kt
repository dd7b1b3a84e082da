package com.zenterel.zenterel

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServers
import java.io.File

/**
 * The README's start command (not a test: surefire runs it only when asked, `-Dtest=Start`). It does the host's part:
 * the stub servers up, then App and MainActivity created from the manifest, as Android would, optionally opened with a
 * link (`-Dstart.link=URL`) or notification extras (`-Dstart.extras=click-action=...,notification-type=...`); after
 * `-Dstart.seconds` (default 5) it saves the screen as a PNG (`-Dstart.png`, default target/start.png) and prints the
 * texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        StubServers.start()
        val app = RuntimeEnvironment.getApplication()
        // Android creates the manifest's content providers before the app; Robolectric leaves it to the host.
        if (FirebaseApp.getApps(app).isEmpty()) {
            Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.zenterel.zenterel.firebaseinitprovider")
        }
        val intent = Intent(Intent.ACTION_MAIN, System.getProperty("start.link")?.let(Uri::parse), app, MainActivity::class.java)
        System.getProperty("start.extras")?.split(',')?.filter { '=' in it }?.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        val end = System.currentTimeMillis() + 1000L * (System.getProperty("start.seconds")?.toLong() ?: 5L)
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val screen = (dialog?.window ?: activity.window).decorView
        val png = File(System.getProperty("start.png") ?: "target/start.png")
        png.parentFile?.mkdirs()
        val bitmap = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        activity.window.decorView.draw(Canvas(bitmap))
        dialog?.window?.decorView?.let { view ->
            // The dialog is drawn over the screen, centred, as the window manager shows it.
            Canvas(bitmap).apply {
                translate((bitmap.width - view.width) / 2f, (bitmap.height - view.height) / 2f)
                view.draw(this)
            }
        }
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("screen: ${activity.getNavController().currentDestination?.displayName?.substringAfter('/')}")
        println("saved: ${png.absolutePath}")
        (listOf(activity.window.decorView) + listOfNotNull(screen.takeIf { dialog != null })).forEach { printTexts(it) }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("text: ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
