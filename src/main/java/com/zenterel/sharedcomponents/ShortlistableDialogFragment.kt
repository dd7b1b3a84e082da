/*
 * Shows a bottom sheet with a looping Lottie animation above a non-scrolling list of four status
 * cards: profile visibility, experiences, notifications and job interest. The card list is not
 * filled when the view is created; buildCards supplies it on every onResume and again when the
 * notification permission request returns, so the cards follow the current permission state. The
 * experience card depends on the hasExperiences navigation argument. The notification card is
 * picked from AcceptNotificationsFragment.shouldRequestNotificationPermission, a stored preference
 * flag and the POST_NOTIFICATIONS grant. Binding and adapter exist only between view creation and
 * onDestroyView, which also posts a fragment result when shouldSendResult is true.
 */
package com.zenterel.sharedcomponents

import app.analytics2.AnalyticsTracker
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import of.CoordinatorLottieBinding
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.deeplink2.SharedPrefsStore
import app.rank.ui.DismissDialogAction
import app.rank.ui.OpenNotificationSettingsAction
import app.rank.ui.RequestNotificationPermissionAction
import app.rank.ui.ShortlistableAdapter
import app.rank.ui.ShortlistableAdapter.ShortlistableItem
import app.rank.ui.ShortlistableDialogFragmentArgs
import app.analytics4.AnalyticsTracker as TrackingService
import com.airbnb.lottie.LottieAnimationView

class ShortlistableDialogFragment : BottomSheetDialogFragment() {

    /**
     * Navigation arguments are read lazily through navArgs on first access; buildCards reads
     * hasExperiences from them.
     */
    private val viewModel: ShortlistableDialogFragmentArgs by navArgs()

    private val analyticsService: AnalyticsTracker by inject(named("analytics"))
    private val trackingService: TrackingService by inject(named("tracking"))

    /**
     * The launcher is registered as a property initializer, so it is created with the fragment,
     * before the fragment starts. The callback ignores the granted flag and rebuilds every card,
     * and the safe call skips the update when the view is already gone.
     */
    val permissionLauncher = registerForActivityResult(RequestPermission()) {
        // Rebuild the cards with the new permission state
        adapter?.submitList(buildCards())
    }

    /**
     * binding and adapter are set during view creation and cleared in onDestroyView, so the
     * fragment holds no views after its view is destroyed.
     */
    private var binding: CoordinatorLottieBinding? = null
    private var adapter: ShortlistableAdapter? = null

    /**
     * When true, onDestroyView reports a click result to the parent fragment manager.
     */
    var shouldSendResult: Boolean = false

    override fun getTheme() = com.zenterel.zenterel.R.style.ZenteRelBottomSheet_CardList

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The dialog already exists when onCreateView runs, so its show listener and window flag
        // are set before the sheet appears.
        dialog?.setOnShowListener(SheetShowListener(this, 1))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        return inflater.inflate(
            com.zenterel.zenterel.R.layout.dialog_shortlistable_fragment,
            container,
            false,
        )
            .also {
                binding = CoordinatorLottieBinding.bind(it)
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        binding = null
        // The result is posted after the views are released, under SHORTLISTABLE_CLICK_KEY with
        // the value true, for any listener registered on the parent fragment manager.
        if (shouldSendResult) {
            parentFragmentManager.setFragmentResult(
                "SHORTLISTABLE_CLICK_KEY",
                bundleOf("SHORTLISTABLE_CLICK_RESULT" to true),
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt on each resume, so returning from the system notification settings
        // shows the updated notification card.
        adapter?.submitList(buildCards())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.button as LottieAnimationView).apply {
            // On the e2e build type no confetti asset is set and the animation is cancelled, but
            // the repeat count and playAnimation call below still run.
            if (BuildConfig.BUILD_TYPE == "e2e") {
                cancelAnimation()
            } else {
                setAnimation(R.raw.confetti)
            }
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
        binding!!.footer.setOnClickListener {
            findNavController().popBackStack()
        }
        adapter = ShortlistableAdapter()
        binding!!.list.apply {
            adapter = this@ShortlistableDialogFragment.adapter
            // Vertical scrolling is turned off in the layout manager, so the list never scrolls on
            // its own.
            layoutManager = object : LinearLayoutManager(requireContext()) {
                override fun canScrollVertically() = false
            }
        }
        // The list's own size does not change when the adapter's contents change.
        binding!!.list.setHasFixedSize(true)
    }

    /**
     * Each call returns a new list of exactly four items. Only the experience and notification
     * cards vary, and only their variants that carry a buttonListener show a button.
     */
    private fun buildCards() =
        listOf(
            ShortlistableItem(
                title = getString(R.string.shortlist_enabled_view_visibility_card_title),
                description = getString(R.string.shortlist_enabled_view_visibility_card_body),
                icon = com.zenterel.zenterel.R.drawable.ic_binoculars_grey,
            ),
            if (viewModel.hasExperiences) {
                ShortlistableItem(
                    title = getString(R.string.shortlist_enabled_view_experience_filled_card_title),
                    description = getString(R.string.shortlist_enabled_view_experience_filled_card_body),
                    icon = com.zenterel.zenterel.R.drawable.image_check,
                )
            } else {
                ShortlistableItem(
                    title = getString(R.string.shortlist_enabled_view_experience_not_filled_card_title),
                    description = getString(R.string.shortlist_enabled_view_experience_not_filled_card_body),
                    icon = com.zenterel.zenterel.R.drawable.ic_experiences,
                    buttonListener = DismissDialogAction(this),
                    buttonTitle = getString(R.string.shortlist_enabled_view_experience_not_filled_card_button_title),
                )
            },
            if (!AcceptNotificationsFragment.shouldRequestNotificationPermission(requireActivity()) &&
                SharedPrefsStore.prefs.getBoolean("HAS_DECLINED_NOTIFICATION", false)
            ) {
                ShortlistableItem(
                    title = getString(R.string.shortlist_enabled_view_notification_not_activated_card_title),
                    description = getString(R.string.shortlist_enabled_view_notification_not_activated_card_body),
                    icon = com.zenterel.zenterel.R.drawable.ic_bell_notification_disabled,
                    buttonListener = OpenNotificationSettingsAction(this),
                    buttonTitle = getString(R.string.shortlist_enabled_view_notification_not_activated_card_toggle_title),
                )
            } else {
                // No request is needed and the user has not declined, so the plain enabled card is
                // shown.
                if (!AcceptNotificationsFragment.shouldRequestNotificationPermission(requireActivity())) {
                    ShortlistableItem(
                        title = getString(R.string.shortlist_enabled_view_notification_card_title),
                        description = getString(R.string.shortlist_enabled_view_notification_card_body),
                        icon = com.zenterel.zenterel.R.drawable.ic_bell_notification,
                    )
                } else {
                    // A request is needed. Example: if POST_NOTIFICATIONS is still denied, the
                    // card shows a button that requests the permission, and the launcher result
                    // then rebuilds the cards. Once it is granted, the activated card is shown
                    // instead.
                    if (ActivityCompat.checkSelfPermission(
                            requireActivity(),
                            POST_NOTIFICATIONS,
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        ShortlistableItem(
                            title = getString(R.string.shortlist_enabled_view_notification_not_activated_card_title),
                            description = getString(R.string.shortlist_enabled_view_notification_not_activated_card_body),
                            icon = com.zenterel.zenterel.R.drawable.ic_bell_notification_disabled,
                            buttonListener = RequestNotificationPermissionAction(this),
                            buttonTitle = getString(R.string.shortlist_enabled_view_notification_not_activated_card_toggle_title),
                        )
                    } else {
                        ShortlistableItem(
                            title = getString(R.string.shortlist_enabled_view_notification_activated_card_title),
                            description = getString(R.string.shortlist_enabled_view_notification_card_body),
                            icon = com.zenterel.zenterel.R.drawable.ic_bell_notification,
                        )
                    }
                }
            },
            ShortlistableItem(
                title = getString(R.string.shortlist_enabled_view_intersted_on_job_card_title),
                description = getString(R.string.shortlist_enabled_view_intersted_on_job_card_body),
                icon = com.zenterel.zenterel.R.drawable.ic_jobs_filled,
            ),
        )

    companion object
}
