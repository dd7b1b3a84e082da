/*
 * Handles push notification broadcasts by branching on the intent action. Received and deleted
 * notifications are only logged. An opened notification sends a PushOpened analytics event and
 * then lets the Braze utility route the user from the same intent. Any other action is logged and
 * ignored. Analytics is looked up through Koin only when the first open event arrives, and it may
 * be null, in which case tracking is skipped.
 */
package com.zenterel.zenterel.push

import app.analytics2.AnalyticsTracker as Analytics
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.braze.push.BrazeNotificationUtils
import logging.Logger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.qualifier.named
import pushactions.PushNotification
import tracking.Event

class PushNotificationBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    // Analytics is optional here: a failed lookup is logged and yields null.
    private val analyticsLazy: Lazy<Analytics?> = lazy {
        try {
            // The lazy caches the result, so once a failed lookup yields null, tracking stays off
            // for this receiver instance.
            inject<Analytics>(named("analytics")).value
        } catch (e: NoBeanDefFoundException) {
            Logger.error(e)
            null
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // This is a local helper. The Opened check makes any other PushAction a no-op.
        fun onNotificationOpened(pushAction: PushNotification.PushAction) {
            if (pushAction is PushNotification.PushAction.Opened) {
                analyticsLazy.value?.track(
                    Event.PushOpened(pushAction.pushLabel)
                )
            }
        }

        val action = intent.action
        Logger.info("Received intent with action " + action)
        // A missing "nid" extra defaults to 0, so the label becomes "0". For example, nid 42 gives
        // the label "42".
        val pushNotificationId = intent.getIntExtra("nid", 0)
        val pushLabel = "$pushNotificationId"

        when {
            action == "com.braze.push.intent.NOTIFICATION_RECEIVED" -> {
                Logger.info("Received push notification.")
            }
            action == "com.braze.push.intent.NOTIFICATION_OPENED" -> {
                Logger.info("opened push notification.")
                // The open is tracked before the user is routed.
                onNotificationOpened(PushNotification.PushAction.Opened(pushLabel))
                BrazeNotificationUtils.routeUserWithNotificationOpenedIntent(context, intent)
            }
            action == "com.braze.push.intent.NOTIFICATION_DELETED" -> {
                Logger.info("Received push notification deleted intent.")
            }
            else -> {
                Logger.info("Ignoring intent with unsupported action " + action)
            }
        }
    }
}
