/*
 * Shows a bottom sheet that asks the user to allow notifications, and offers a companion check
 * that decides whether asking is worthwhile at all. The check returns true only on API 33 or
 * later, when POST_NOTIFICATIONS has not been granted, and when the stored
 * "HAS_DECLINED_NOTIFICATION" flag is not set. The fragment registers a permission-request
 * launcher during construction and resolves two tracking objects from Koin the first time each is
 * read. onCreateView builds binding after checking that eleven views exist in the layout, and
 * onViewCreated attaches click listeners to binding's button and icon. binding is valid only from
 * onCreateView until onDestroyView.
 */
package com.zenterel.sharedcomponents

import app.analytics2.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.uicommon.customview.MainButtonView
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.content.ContextCompat
import of.ConstraintFormBinding
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import app.deeplink2.SharedPrefsStore
import app.criteria.beginning.BottomSheetOnShowListener
import app.analytics4.AnalyticsTracker as TrackingViewModel
import app.util.ViewFinder

class AcceptNotificationsFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Example: on API 32 the result is false whatever else holds; on API 34 with the
         * permission denied and the flag unset or false the result is true; once the flag is true
         * the result is false. An absent flag reads as false.
         */
        fun shouldRequestNotificationPermission(activity: Activity): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED &&
                SharedPrefsStore.prefs.getBoolean("HAS_DECLINED_NOTIFICATION", false).not()
        }
    }

    var binding: ConstraintFormBinding? = null

    /**
     * Registered as a field initializer because a fragment must register result callbacks before
     * it is created; RequestPermission passes the callback a Boolean that says whether the
     * permission was granted.
     */
    val permissionLauncher = registerForActivityResult(RequestPermission(), CallbackAdapter(this, 10))

    /**
     * Resolved from Koin under the "analytics" qualifier on first access, with SYNCHRONIZED so
     * concurrent first reads resolve it once; if Koin has no matching definition, that first read
     * throws.
     */
    val analyticsViewModel: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(named("analytics"))
    }
    /**
     * Same lazy lookup under the "tracking" qualifier; its type is imported under an alias from a
     * different package than analyticsViewModel's type.
     */
    val trackingViewModel: TrackingViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get(named("tracking"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Uses a single shared show listener rather than one built per fragment; as with any
        // dialog call here, nothing is set if dialog is null.
        dialog?.setOnShowListener(BottomSheetOnShowListener.acceptNotificationsListener)
        // Only the translucent status flag is set; window animation and background keep the dialog
        // theme's values.
        dialog?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        val view = layoutInflater.inflate(R.layout.fragment_accept_notifications, container, false)

        // Views are checked in a fixed order, and the first missing one throws a
        // NullPointerException with its resource name. When several are missing, this order
        // decides which name is reported, and binding is assigned only if all eleven exist.
        val fgExpiredJobDescOneView = ViewFinder.findChildViewById<TextView>(view, R.id.fg_expired_job_desc_one)
        if (fgExpiredJobDescOneView != null) {
            val fgExpiredJobDescThreeView = ViewFinder.findChildViewById<TextView>(view, R.id.fg_expired_job_desc_three)
            if (fgExpiredJobDescThreeView != null) {
                val fgExpiredJobDescTwoView = ViewFinder.findChildViewById<TextView>(view, R.id.fg_expired_job_desc_two)
                if (fgExpiredJobDescTwoView != null) {
                    val fgExpiredJobTitleView = ViewFinder.findChildViewById<TextView>(view, R.id.fg_expired_job_title)
                    if (fgExpiredJobTitleView != null) {
                        val fgNotificationsBtAcceptView =
                            ViewFinder.findChildViewById<MainButtonView>(view, R.id.fg_notifications_bt_accept)
                        if (fgNotificationsBtAcceptView != null) {
                            val fgNotificationsCloseBtView =
                                ViewFinder.findChildViewById<ImageView>(view, R.id.fg_notifications_close_bt)
                            if (fgNotificationsCloseBtView != null) {
                                val fgNotificationsContainerView =
                                    ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.fg_notifications_container)
                                if (fgNotificationsContainerView != null) {
                                    val fgNotificationsHeaderLayoutView =
                                        ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.fg_notifications_header_layout)
                                    if (fgNotificationsHeaderLayoutView != null) {
                                        val fgNotificationsIvView =
                                            ViewFinder.findChildViewById<ImageView>(view, R.id.fg_notifications_iv)
                                        if (fgNotificationsIvView != null) {
                                            val fgNotificationsTxtLayoutView =
                                                ViewFinder.findChildViewById<ConstraintLayout>(view, R.id.fg_notifications_txt_layout)
                                            if (fgNotificationsTxtLayoutView != null) {
                                                val viewView = ViewFinder.findChildViewById<View>(view, R.id.view)
                                                if (viewView != null) {
                                                    // Only some of the checked views are passed to the
                                                    // binding, and the root is cast to ConstraintLayout,
                                                    // which throws ClassCastException for any other root
                                                    // type.
                                                    binding =
                                                        ConstraintFormBinding(
                                                            view as ConstraintLayout, fgExpiredJobDescOneView,
                                                            fgNotificationsBtAcceptView, fgNotificationsCloseBtView,
                                                            fgNotificationsContainerView, fgNotificationsIvView, fgNotificationsTxtLayoutView, viewView,
                                                        )
                                                } else {
                                                    val missingId = view.resources.getResourceName(R.id.view)
                                                    throw NullPointerException("Missing required view with ID: $missingId")
                                                }
                                            } else {
                                                val missingId =
                                                    view.resources.getResourceName(R.id.fg_notifications_txt_layout)
                                                throw NullPointerException(
                                                    "Missing required view with ID: $missingId",
                                                )
                                            }
                                        } else {
                                            val missingId = view.resources.getResourceName(R.id.fg_notifications_iv)
                                            throw NullPointerException("Missing required view with ID: $missingId")
                                        }
                                    } else {
                                        val missingId =
                                            view.resources.getResourceName(R.id.fg_notifications_header_layout)
                                        throw NullPointerException("Missing required view with ID: $missingId")
                                    }
                                } else {
                                    val missingId = view.resources.getResourceName(R.id.fg_notifications_container)
                                    throw NullPointerException("Missing required view with ID: $missingId")
                                }
                            } else {
                                val missingId = view.resources.getResourceName(R.id.fg_notifications_close_bt)
                                throw NullPointerException("Missing required view with ID: $missingId")
                            }
                        } else {
                            val missingId = view.resources.getResourceName(R.id.fg_notifications_bt_accept)
                            throw NullPointerException("Missing required view with ID: $missingId")
                        }
                    } else {
                        val missingId = view.resources.getResourceName(R.id.fg_expired_job_title)
                        throw NullPointerException("Missing required view with ID: $missingId")
                    }
                } else {
                    val missingId = view.resources.getResourceName(R.id.fg_expired_job_desc_two)
                    throw NullPointerException("Missing required view with ID: $missingId")
                }
            } else {
                val missingId = view.resources.getResourceName(R.id.fg_expired_job_desc_three)
                throw NullPointerException("Missing required view with ID: $missingId")
            }
        } else {
            val missingId = view.resources.getResourceName(R.id.fg_expired_job_desc_one)
            throw NullPointerException("Missing required view with ID: $missingId")
        }

        // Non-null here because every path that fails to assign binding has already thrown.
        return binding!!.root
    }

    override fun onDestroyView() {
        // Drops the view references while the fragment instance may remain alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is read with !!, which relies on onCreateView having succeeded; each listener
        // receives this fragment so it can act on it when clicked.
        binding!!.button.setOnClickListener(ResetClickListener(this, 16))

        binding!!.icon.setOnClickListener(RouterClickListener(this, 17))
    }
}
