/*
 * Asks the user to grade satisfaction on a slider, shown only when the triggering event passes a
 * count kept in shared preferences. show decides eligibility from the event, advancing the saved
 * or viewed counter, and skips showing once FEEDBACK_ANSWERED is true. onCreateDialog checks the
 * layout and builds the binding, onStart wires the slider and buttons, and onResume reports the
 * screen to both trackers. The binding exists between onCreateDialog and onDestroyView.
 */
package app.rank.ui

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.analytics3.AppEvent
import com.google.android.material.card.MaterialCardView
import com.google.android.material.slider.Slider
import com.zenterel.zenterel.R
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import rating.RankAppBinding

class RankAppDialog() : DialogFragment() {

    /**
     * Defaults to Shared, which show never treats as eligible, so a dialog made with the
     * no-argument constructor is never displayed by show.
     */
    private var event: RankAppEvent = RankAppEvent.Shared
    private var binding: RankAppBinding? = null

    val analytics: app.analytics2.AnalyticsTracker by inject(qualifier = named("analytics"))
    val tracking: app.analytics4.AnalyticsTracker by inject(qualifier = named("tracking"))

    /**
     * The event chosen here decides which counter show advances and when it returns true.
     */
    constructor(event: RankAppEvent) : this() {
        this.event = event
    }

    /** The event by its number, as the screens give it. */
    constructor(event: Int) : this(RankAppEvent.values()[event])

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_rank_app_fragment, null, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.dialog_rank_app_fg_caption
        // missingId is set to each id before its lookup, so the first null leaves it naming the
        // missing view.
        val caption = ViewBindings.findChildViewById<TextView>(view, R.id.dialog_rank_app_fg_caption)
        if (caption != null) {
            missingId = R.id.dialog_rank_app_fg_confirm_bt
            val confirmButton = ViewBindings.findChildViewById<Button>(view, R.id.dialog_rank_app_fg_confirm_bt)
            if (confirmButton != null) {
                missingId = R.id.dialog_rank_app_fg_cs_container
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.dialog_rank_app_fg_cs_container) != null) {
                    missingId = R.id.dialog_rank_app_fg_cv_container
                    if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.dialog_rank_app_fg_cv_container) != null) {
                        missingId = R.id.dialog_rank_app_fg_dot_layout
                        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.dialog_rank_app_fg_dot_layout) != null) {
                            missingId = R.id.dialog_rank_app_fg_iv
                            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.dialog_rank_app_fg_iv)
                            if (image != null) {
                                missingId = R.id.dialog_rank_app_fg_not_now_bt
                                val notNowButton = ViewBindings.findChildViewById<Button>(view, R.id.dialog_rank_app_fg_not_now_bt)
                                if (notNowButton != null) {
                                    missingId = R.id.dialog_rank_app_fg_slider
                                    val slider = ViewBindings.findChildViewById<Slider>(view, R.id.dialog_rank_app_fg_slider)
                                    if (slider != null) {
                                        missingId = R.id.dialog_rank_app_fg_title
                                        if (ViewBindings.findChildViewById<TextView>(view, R.id.dialog_rank_app_fg_title) != null) {
                                            // The container, card, dot layout and title are only
                                            // checked; the six stored views go to the binding in
                                            // this order.
                                            binding = RankAppBinding(
                                                view as ConstraintLayout,
                                                caption,
                                                confirmButton,
                                                image,
                                                notNowButton,
                                                slider
                                            )

                                            return AlertDialog.Builder(requireActivity())
                                                .setView(binding!!.root)
                                                .setCancelable(false)
                                                .create()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the message carries that view's resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the dialog is reported again.
        analytics.track(AppEvent.ScreenViewed("satisfaction_grade_popup"))
        tracking.trackScreen("satisfaction_grade_popup")
    }


    override fun onStart() {
        super.onStart()

        // addOnChangeListener adds rather than replaces, so clearing first stops repeated starts
        // from stacking slider listeners. The click listeners below are replaced by
        // setOnClickListener.
        binding!!.slider.clearOnChangeListeners()
        binding!!.slider.addOnChangeListener(RankSliderListener(binding!!, this))
        binding!!.confirmButton.setOnClickListener(ClickHandler(binding!!, this, 13))
        binding!!.notNowButton.setOnClickListener(DispatchClickListener(this, 9))
    }

    // Only shows the dialog when the event reaches its threshold and no feedback was given yet
    override fun show(manager: FragmentManager, tag: String?) {
        // Each branch yields whether this call may show the dialog; the counted events also store
        // their new count.
        val isEligible = when (event) {
            RankAppEvent.SavedTwice -> {
                // SavedTwice trace: the first call reads 0, stores 1 and returns false; the second
                // stores 2 and returns true. Every later call reads 3 or more, writes nothing and
                // returns false, so this event can pass only once.
                val count =
                    SharedPrefsStore.prefs.getInt("SHORT_SAVED_COUNT_KEY", 0) + 1
                if (count <= 2) {
                    SharedPrefsStore.prefs.edit().putInt("SHORT_SAVED_COUNT_KEY", count).apply()
                    count == 2
                } else false
            }
            RankAppEvent.ViewedTwice -> {
                // The same scheme with a cap of 4: calls one to three only count, the fourth
                // returns true, and later calls return false without writing.
                val count =
                    SharedPrefsStore.prefs.getInt("SHORT_VIEWED_COUNT_KEY", 0) + 1
                if (count <= 4) {
                    SharedPrefsStore.prefs.edit().putInt("SHORT_VIEWED_COUNT_KEY", count).apply()
                    count == 4
                } else false
            }
            RankAppEvent.Viewed -> {
                // Viewed passes on every call and is limited only by the answered flag below.
                true
            }
            RankAppEvent.Shared -> {
                false
            }
        }

        // The counters above advance even when feedback was already answered, because this check
        // comes after them.
        if (isEligible) {
            val alreadyAnswered =
                SharedPrefsStore.prefs.getBoolean("FEEDBACK_ANSWERED", false)

            if (alreadyAnswered.not()) {
                // The fragment is added only here; otherwise show returns without touching the
                // manager.
                super.show(manager, tag)
            }
        }

    }

    companion object
}
