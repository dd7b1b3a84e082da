/*
 * Handles the answer to the notification permission request made by AcceptNotificationsFragment. A
 * grant is tracked as approval 1 in both analytics and tracking. A refusal is stored in shared
 * preferences and tracked as 2. The fragment is dismissed in both cases. kind is stored but never
 * read, so target must be that fragment.
 */
package com.zenterel.sharedcomponents

import androidx.activity.result.ActivityResultCallback
import app.analytics.TrackEvent
import app.analytics.choiceEvent
import app.analytics3.BaseEvent
import app.deeplink2.SharedPrefsStore

/**
 * AcceptNotificationsFragment's permission result (kind 10), moved here from app.callbacks.CallbackAdapter.
 */
class CallbackAdapter(val target: Any, val kind: Int) : ActivityResultCallback<Boolean> {

    /**
     * Notification permission result for [AcceptNotificationsFragment].
     */
    override fun onActivityResult(result: Boolean) {
        val acceptNotificationsFragment = target as AcceptNotificationsFragment
        val granted = result
        if (granted) {
            acceptNotificationsFragment.analyticsViewModel.track(BaseEvent.NotificationApproval(1))
            acceptNotificationsFragment.trackingViewModel.trackEvent(TrackEvent.choiceEvent(1, "notification_aproval"))
        } else {
            // apply() writes the HAS_DECLINED_NOTIFICATION flag to disk asynchronously, so the
            // call returns at once and dismissal is not delayed.
            SharedPrefsStore.prefs.edit().putBoolean("HAS_DECLINED_NOTIFICATION", true).apply()
            acceptNotificationsFragment.analyticsViewModel.track(BaseEvent.NotificationApproval(2))
            acceptNotificationsFragment.trackingViewModel.trackEvent(TrackEvent.choiceEvent(2, "notification_aproval"))
        }
        acceptNotificationsFragment.dismiss()
    }
}
