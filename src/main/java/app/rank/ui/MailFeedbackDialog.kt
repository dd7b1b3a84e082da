/*
 * Shows a feedback dialog as an AlertDialog wrapped around a checked layout with a card, image,
 * description and two buttons. onCreateDialog inflates the layout, verifies each required child
 * view and keeps them in a binding. onStart attaches the click listeners, and onResume reports the
 * screen to two analytics trackers under the same name. The binding exists from onCreateDialog
 * until onDestroyView, so the binding!! calls in onStart rely on that order.
 */
package app.rank.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.analytics3.AppEvent
import com.google.android.material.card.MaterialCardView
import com.zenterel.zenterel.R
import of.ConstraintButtonBinding
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class MailFeedbackDialog : DialogFragment() {

    /**
     * Holds the views found in onCreateDialog; null before that call and after onDestroyView.
     */
    private var binding: ConstraintButtonBinding? = null

    /**
     * The two trackers come from Koin and are told apart by qualifier name; both resolve lazily on
     * first use in onResume.
     */
    val analytics: app.analytics2.AnalyticsTracker by inject(qualifier = named("analytics"))
    val tracking: app.analytics4.AnalyticsTracker by inject(qualifier = named("tracking"))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, since the view is handed to the AlertDialog rather than to a
        // container.
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_mail_feedback_fragment, null, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.dialog_mail_feedback_fg_cs_container
        // missingId moves ahead before each check, so a null lookup leaves it naming the absent
        // view.
        if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.dialog_mail_feedback_fg_cs_container) != null) {
            missingId = R.id.dialog_mail_feedback_fg_cv_container
            val cardView = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.dialog_mail_feedback_fg_cv_container)
            if (cardView != null) {
                missingId = R.id.dialog_mail_feedback_fg_description
                val description = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_mail_feedback_fg_description)
                if (description != null) {
                    missingId = R.id.dialog_mail_feedback_fg_give_bt
                    val giveButton = ViewBindings.findChildViewById<Button>(view, R.id.dialog_mail_feedback_fg_give_bt)
                    if (giveButton != null) {
                        missingId = R.id.dialog_mail_feedback_fg_iv
                        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.dialog_mail_feedback_fg_iv)
                        if (image != null) {
                            missingId = R.id.dialog_mail_feedback_fg_no_thanks_bt
                            val noThanksButton = ViewBindings.findChildViewById<Button>(view, R.id.dialog_mail_feedback_fg_no_thanks_bt)
                            if (noThanksButton != null) {
                                missingId = R.id.dialog_mail_feedback_fg_title
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.dialog_mail_feedback_fg_title) != null) {
                                    // The outer container and the title are only checked, not
                                    // stored. The arguments must follow the binding constructor's
                                    // order, with the no-thanks button before the image.
                                    binding = ConstraintButtonBinding(
                                        view as ConstraintLayout,
                                        cardView,
                                        description,
                                        noThanksButton,
                                        image,
                                        giveButton
                                    )

                                    // Built on the host activity; requireActivity throws if the
                                    // fragment is not attached.
                                    return AlertDialog.Builder(requireActivity())
                                        .setView(binding!!.root)
                                        .create()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the dialog records the screen again in both
        // trackers.
        analytics.track(AppEvent.ScreenViewed("low_satisfaction_popup"))
        tracking.trackScreen("low_satisfaction_popup")
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start; setOnClickListener replaces any earlier listener, so repeated
        // starts do not stack handlers.
        binding!!.actionButton.setOnClickListener(DispatchingClickListener(this, 20))
        binding!!.footer.setOnClickListener(ClickListener(this, 16))
    }

    companion object
}
