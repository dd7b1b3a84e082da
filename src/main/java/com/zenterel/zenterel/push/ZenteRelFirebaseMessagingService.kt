/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. onMessageReceived turns a
 * message's notification payload into a system notification that opens MainActivity. When the data
 * carries a click action, that action and selected data keys are copied into the intent; a message
 * without a notification block shows nothing. onNewToken sends the token through
 * sendRegistrationCoroutine on a scope that lives until onDestroy cancels it.
 */
package com.zenterel.zenterel.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentCallbacks
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zenterel.zenterel.MainActivity
import com.zenterel.zenterel.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import push.sendRegistrationCoroutine
import user.profile.ProfileRepository

class ZenteRelFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Resolved from Koin on first read; the synchronized lazy makes concurrent first reads share
     * one instance.
     */
    val apiService: ProfileRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        FirebaseServiceInjector(this)
    )

    /**
     * With SupervisorJob, a failed registration coroutine does not cancel the scope, so later
     * tokens can still be sent.
     */
    val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        remoteMessage.notification?.let { notification ->

            val messageBody = notification.body
            val title = notification.title

            // The same id is used for the channel created below on Android O and later.
            val channelId = getString(R.string.default_notification_channel_id)
            val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            val notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
                setSmallIcon(R.drawable.ic_zenterel_logo)
                setContentTitle(title)
                setContentText(messageBody)
                setColor(getColor(R.color.purple_500))
                setAutoCancel(true)
                setSound(defaultSoundUri)
            }

            val intent = Intent(this, MainActivity::class.java)

            // Without a "click-action" entry, the intent carries no extras and just opens
            // MainActivity.
            remoteMessage.data["click-action"]?.let { clickAction ->
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra("click-action", clickAction)

                putNotificationExtra(
                    intent,
                    remoteMessage,
                    "notification_identifier"
                )
                putNotificationExtra(intent, remoteMessage, "notification-type")
                putNotificationExtra(intent, remoteMessage, "utm_source")
                putNotificationExtra(intent, remoteMessage, "utm_medium")
                putNotificationExtra(intent, remoteMessage, "utm_campaign")
                putNotificationExtra(intent, remoteMessage, "utm_content")
                intent.putExtra("isClickActionFromNotif", true)
            }

            // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same
            // PendingIntent, so the newest extras replace older ones; FLAG_ONE_SHOT lets it fire
            // only once.
            val pendingIntent = PendingIntent.getActivity(
                this,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
            notificationBuilder.setContentIntent(pendingIntent)

            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            // Notification channels exist only from API 26, and creating a channel that already
            // exists is allowed, so calling this on every message is fine.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                notificationManager.createNotificationChannel(channel)
            }

            // The fixed id 0 makes each new push replace the previous notification rather than
            // adding to it.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        // Registration runs on the IO dispatcher, although the scope defaults to Main.
        scope.launch(Dispatchers.IO) {
            sendRegistrationCoroutine(this@ZenteRelFirebaseMessagingService, token)
        }
    }

    fun putNotificationExtra(
        intent: Intent,
        remoteMessage: RemoteMessage,
        property: String
    ) {
        // Keys missing from the data are skipped, so no null extra is written.
        remoteMessage.data[property]?.let { value ->
            intent.putExtra(property, value)
        }
    }

    override fun onDestroy() {
        // Cancels any registration still in flight when the service is destroyed.
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Looks the repository up from Koin with no qualifier and no parameters.
     */
    private class FirebaseServiceInjector(
        private val callbacks: ComponentCallbacks
    ) : () -> ProfileRepository {

        override fun invoke(): ProfileRepository {
            return callbacks.getKoin()
                .get(ProfileRepository::class, null, null)
        }
    }
}
