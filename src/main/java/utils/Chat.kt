package utils

import android.app.Activity
import androidx.annotation.StringRes
import ui.sendFeedbackEmail

/**
 * The help a screen's menu opens about an article: no chat service is served here, so it writes to support by
 * e-mail, as the other help items do, with the service's subject and the article's title as the source.
 */
fun showChat(activity: Activity, @StringRes service: Int, articleTitle: String) =
    activity.sendFeedbackEmail(activity.getString(service), articleTitle)
