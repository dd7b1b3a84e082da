/*
 * Gathers unrelated helpers in one class: ContentUtils implements several small interfaces with
 * fixed or no-op answers plus a PDF-to-bitmap conversion, while its companion holds shared
 * instances, styleable attribute id arrays and static functions. The static side covers host and
 * IPv6 canonicalisation (toCanonicalHost relies on decodeIpv6), URL builder copying (buildUrl
 * relies on takeFrom), byte buffer and chunked output copying, serialization missing-field errors,
 * exception and cancellation handling for coroutine contexts, and mappers from API responses to
 * categories and analytics events. The class has no instance fields, so its several shared
 * instances behave alike, and the only mutable shared value is sharedStore. The file-level
 * suppression lets the code use declarations that Kotlin would otherwise reject as internal to
 * other modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.legal

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import app.analytics.TrackContentInfo
import app.analytics.TrackEvent
import app.api.LoadResult
import app.buffers.ByteBuilder
import app.bytesink.ByteInput
import app.bytesink.ByteOutput
import app.status.Checks
import app.core.CoreHelpers
import app.descriptors.ClassDeclaration
import app.graph.GraphSearch
import app.http.ParameterHelpers
import app.hosts.HexDigits
import app.iobuffers.WriteHeads
import app.items.ItemGroup
import app.javaload.ClassIdListener
import app.javaload.JavaAnnotationNames
import app.jobs.JobAd
import app.jobs.JobAdDetailed
import app.json.JsonFormat
import app.json.JsonValueEncoder
import app.jsonimpl.JsonComposer
import app.jsonimpl.JsonOutput
import app.jsonimpl.PrettyJsonComposer
import app.jsonimpl.StreamingEncoder
import logging.Logger
import app.measurement.StatusProvider
import app.media.ValueSupplier
import app.motion.MotionCurve
import app.names.ClassIdentifier
import app.names.QualifiedName
import app.net.CookieStore
import app.net.RequestUrl
import app.platform.ExceptionHandlers
import app.profile.CompanyCategory
import app.profile.PositionCategory
import app.projections.ProjectionKind
import app.reflect.ClassIds
import app.reflect.JavaAnnotationWrapper
import app.serialization.EncodeStrategy
import app.status.ApprovalStatus
import app.status.StatusMaps
import app.store.SharedStore
import app.tasks.CompletableTaskJob
import app.tasks.TaskJob
import app.tasks.TaskJobImpl
import app.time.CalendarDate
import app.time.DateAndTime
import app.time.DayTime
import app.time.UtcOffset
import app.time.ZonedMoment
import app.typemarkers.TypeMarker
import app.typesystem.ClassicTypeSystem
import app.url.ParsedUrl
import app.url.UrlComposer
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.internal.ObjectConstructor
import com.zenterel.analytics.events.ContentOwnerType
import com.zenterel.analytics.events.ContentType
import com.zenterel.core.entities.profile.CompanyCategoryAvailableResponse
import com.zenterel.core.entities.profile.PositionCategoryAvailableResponse
import io.didomi.sdk.R as DidomiR
import com.zenterel.zenterel.R as AppR
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import java.io.File
import java.net.IDN
import java.net.InetAddress
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Implements several unrelated interfaces with fixed answers; it has no fields, so every instance
 * behaves identically.
 */
class ContentUtils : PdfBitmapConverter, GraphSearch.Neighbors<Any>, ObjectConstructor<Any>, StatusProvider,
    ValueSupplier, ClassIdListener, CookieStore {

    /**
     * Graph edges are a declaration's direct supertypes; a node that is not a ClassDeclaration
     * fails the cast with ClassCastException.
     */
    override fun getNeighbors(current: Any): Iterable<Any> {
        return (current as ClassDeclaration).typeConstructor.supertypes
    }

    /**
     * Renders every page of a PDF into its own bitmap and returns LoadResult.Success with the
     * list, or LoadResult.Error with the message and throwable. Exceptions from opening, rendering
     * or closing are caught by runCatching rather than thrown to the caller. A document with no
     * pages yields an empty list, since 0..pageCount-1 is then an empty range.
     */
    override fun convert(file: File, size: Pair<Int, Int>?): Any {
        val outcome = runCatching {
            val descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = try {
                PdfRenderer(descriptor)
            } catch (e: Throwable) {
                // If the renderer cannot be built, it never took ownership of the descriptor, so
                // the descriptor is closed here before rethrowing; after construction, closing the
                // renderer closes the descriptor too.
                descriptor.close()
                throw e
            }
            // All pages are rendered while this renderer's monitor is held; each page is closed
            // before the next opens, as PdfRenderer allows only one open page at a time.
            synchronized(renderer) {
                try {
                    val bitmaps = (0..renderer.pageCount - 1).map { index ->
                        val page = renderer.openPage(index)
                        try {
                            // a requested size is only used when both sides are positive
                            val target = size?.takeIf { it.first > 0 && it.second > 0 }?.let { Pair(it.first, it.second) }
                                ?: Pair(page.width, page.height)
                            val targetWidth = target.first
                            // A blank bitmap at the page's natural size; its dimensions feed the
                            // scale, and the page is drawn into scaledBitmap, not into this one.
                            val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                            val width = targetWidth.toFloat()
                            // Only the target width is used. Example: a 600x800 page with target
                            // width 300 gives scale = min(300/600, 300/800) = 0.375, so the output
                            // is 225x300; without a usable size the page width is the target,
                            // giving min(1, 0.75) = 0.75 and 450x600.
                            val scale = min(width / bitmap.width, width / bitmap.height)
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap, (bitmap.width * scale).roundToInt(), (scale * bitmap.height).roundToInt(),
                                true
                            )
                            // Null clip and transform make the renderer scale the page to fit the
                            // whole bitmap.
                            page.render(scaledBitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                            scaledBitmap
                        } finally {
                            // Closing in finally means a failing page is still closed before the
                            // exception reaches renderer.close() below.
                            page.close()
                        }
                    }
                    bitmaps
                } finally {
                    renderer.close()
                }
            }
        }
        // Success and failure are split by the exception; on failure it is logged, and the first
        // argument of LoadResult.Error is passed as null.
        val error = outcome.exceptionOrNull()
        if (error == null) {
            val bitmaps = outcome.getOrThrow()
            return LoadResult.Success(bitmaps)
        }
        Logger.error(error, "error converting pdf to bitmap")
        val message = error.message
        return LoadResult.Error(null, message, error)
    }

    /**
     * Cookie persistence is a no-op: loading always returns an empty list and saveCookies below
     * drops its input.
     */
    override fun loadCookies(url: RequestUrl): List<*> {
        return emptyList<Any>()
    }

    override fun onClass(classId: ClassIdentifier) {}

    /**
     * Always throws IllegalStateException; no value is ever supplied.
     */
    override fun supply(): Any {
        throw IllegalStateException()
    }

    override fun refresh() {}

    override fun isEnabled(): Boolean {
        return true
    }

    override fun saveCookies(url: RequestUrl, cookies: List<*>) {}

    override fun getSourceName(): String {
        return "unknown"
    }

    /**
     * Each call returns a new empty LinkedHashMap, so constructed maps keep insertion order and
     * are never shared between calls.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any?, Any?>()
    }

    companion object {
        /**
         * Nullable and reassignable; it holds nothing until some caller assigns it, so readers
         * must handle null.
         */
        @JvmField
        var sharedStore: SharedStore? = null

        /**
         * INSTANCE, DEFAULT, SHARED and FALLBACK are four separate objects; with no state they are
         * interchangeable, but identity comparisons between them are false.
         */
        @JvmField
        val INSTANCE = ContentUtils()

        @JvmField
        val MOTION_CURVE = MotionCurve()

        @JvmField
        val DEFAULT = ContentUtils()

        // attribute sets of the AppCompat widgets, in styleable order
        @JvmField
        val ACTION_BAR = intArrayOf(
            DidomiR.attr.background, DidomiR.attr.backgroundSplit,
            DidomiR.attr.backgroundStacked, DidomiR.attr.contentInsetEnd,
            DidomiR.attr.contentInsetEndWithActions, DidomiR.attr.contentInsetLeft,
            DidomiR.attr.contentInsetRight, DidomiR.attr.contentInsetStart,
            DidomiR.attr.contentInsetStartWithNavigation, DidomiR.attr.customNavigationLayout,
            DidomiR.attr.displayOptions, DidomiR.attr.divider, DidomiR.attr.elevation,
            DidomiR.attr.height, DidomiR.attr.hideOnContentScroll,
            DidomiR.attr.homeAsUpIndicator, DidomiR.attr.homeLayout, DidomiR.attr.icon,
            DidomiR.attr.indeterminateProgressStyle, DidomiR.attr.itemPadding,
            DidomiR.attr.logo, DidomiR.attr.navigationMode, DidomiR.attr.popupTheme,
            DidomiR.attr.progressBarPadding, DidomiR.attr.progressBarStyle,
            DidomiR.attr.subtitle, DidomiR.attr.subtitleTextStyle, DidomiR.attr.title,
            DidomiR.attr.titleTextStyle
        )

        /**
         * Single-entry arrays follow the same rule as the larger ones: an attribute's position in
         * the array is the index used to read it back, so entries must not be reordered.
         */
        @JvmField
        val ACTION_BAR_LAYOUT = intArrayOf(android.R.attr.layout_gravity)

        @JvmField
        val ACTION_MENU_ITEM_VIEW = intArrayOf(android.R.attr.minWidth)

        @JvmField
        val ACTION_MODE = intArrayOf(
            DidomiR.attr.background, DidomiR.attr.backgroundSplit,
            DidomiR.attr.closeItemLayout, DidomiR.attr.height, DidomiR.attr.subtitleTextStyle,
            DidomiR.attr.titleTextStyle
        )

        @JvmField
        val ALERT_DIALOG = intArrayOf(
            android.R.attr.layout, DidomiR.attr.buttonIconDimen,
            DidomiR.attr.buttonPanelSideLayout, DidomiR.attr.listItemLayout,
            DidomiR.attr.listLayout, DidomiR.attr.multiChoiceItemLayout, DidomiR.attr.showTitle,
            DidomiR.attr.singleChoiceItemLayout
        )

        @JvmField
        val APP_COMPAT_IMAGE_VIEW = intArrayOf(
            android.R.attr.src, DidomiR.attr.srcCompat, DidomiR.attr.tint,
            DidomiR.attr.tintMode
        )

        @JvmField
        val APP_COMPAT_SEEK_BAR = intArrayOf(
            android.R.attr.thumb, DidomiR.attr.tickMark,
            DidomiR.attr.tickMarkTint, DidomiR.attr.tickMarkTintMode
        )

        @JvmField
        val APP_COMPAT_TEXT_HELPER = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.drawableStart, android.R.attr.drawableEnd
        )

        @JvmField
        val APP_COMPAT_TEXT_VIEW = intArrayOf(
            android.R.attr.textAppearance, DidomiR.attr.autoSizeMaxTextSize,
            DidomiR.attr.autoSizeMinTextSize, DidomiR.attr.autoSizePresetSizes,
            DidomiR.attr.autoSizeStepGranularity, DidomiR.attr.autoSizeTextType,
            DidomiR.attr.drawableBottomCompat, DidomiR.attr.drawableEndCompat,
            DidomiR.attr.drawableLeftCompat, DidomiR.attr.drawableRightCompat,
            DidomiR.attr.drawableStartCompat, DidomiR.attr.drawableTint,
            DidomiR.attr.drawableTintMode, DidomiR.attr.drawableTopCompat,
            DidomiR.attr.emojiCompatEnabled, DidomiR.attr.firstBaselineToTopHeight,
            DidomiR.attr.fontFamily, DidomiR.attr.fontVariationSettings,
            DidomiR.attr.lastBaselineToBottomHeight, DidomiR.attr.lineHeight,
            DidomiR.attr.textAllCaps, DidomiR.attr.textLocale
        )

        /**
         * Starts with two framework window attributes, then the library theme attributes;
         * inserting an id shifts every later index.
         */
        @JvmField
        val APP_COMPAT_THEME = intArrayOf(
            android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle,
            DidomiR.attr.actionBarDivider, DidomiR.attr.actionBarItemBackground,
            DidomiR.attr.actionBarPopupTheme, DidomiR.attr.actionBarSize,
            DidomiR.attr.actionBarSplitStyle, DidomiR.attr.actionBarStyle,
            DidomiR.attr.actionBarTabBarStyle, DidomiR.attr.actionBarTabStyle,
            DidomiR.attr.actionBarTabTextStyle, DidomiR.attr.actionBarTheme,
            DidomiR.attr.actionBarWidgetTheme, DidomiR.attr.actionButtonStyle,
            DidomiR.attr.actionDropDownStyle, DidomiR.attr.actionMenuTextAppearance,
            DidomiR.attr.actionMenuTextColor, DidomiR.attr.actionModeBackground,
            DidomiR.attr.actionModeCloseButtonStyle, DidomiR.attr.actionModeCloseContentDescription,
            DidomiR.attr.actionModeCloseDrawable, DidomiR.attr.actionModeCopyDrawable,
            DidomiR.attr.actionModeCutDrawable, DidomiR.attr.actionModeFindDrawable,
            DidomiR.attr.actionModePasteDrawable, DidomiR.attr.actionModePopupWindowStyle,
            DidomiR.attr.actionModeSelectAllDrawable, DidomiR.attr.actionModeShareDrawable,
            DidomiR.attr.actionModeSplitBackground, DidomiR.attr.actionModeStyle,
            DidomiR.attr.actionModeTheme, DidomiR.attr.actionModeWebSearchDrawable,
            DidomiR.attr.actionOverflowButtonStyle, DidomiR.attr.actionOverflowMenuStyle,
            DidomiR.attr.activityChooserViewStyle, DidomiR.attr.alertDialogButtonGroupStyle,
            DidomiR.attr.alertDialogCenterButtons, DidomiR.attr.alertDialogStyle,
            DidomiR.attr.alertDialogTheme, DidomiR.attr.autoCompleteTextViewStyle,
            DidomiR.attr.borderlessButtonStyle, DidomiR.attr.buttonBarButtonStyle,
            DidomiR.attr.buttonBarNegativeButtonStyle, DidomiR.attr.buttonBarNeutralButtonStyle,
            DidomiR.attr.buttonBarPositiveButtonStyle, DidomiR.attr.buttonBarStyle,
            DidomiR.attr.buttonStyle, DidomiR.attr.buttonStyleSmall, DidomiR.attr.checkboxStyle,
            DidomiR.attr.checkedTextViewStyle, DidomiR.attr.colorAccent,
            DidomiR.attr.colorBackgroundFloating, DidomiR.attr.colorButtonNormal,
            DidomiR.attr.colorControlActivated, DidomiR.attr.colorControlHighlight,
            DidomiR.attr.colorControlNormal, DidomiR.attr.colorError, DidomiR.attr.colorPrimary,
            DidomiR.attr.colorPrimaryDark, DidomiR.attr.colorSwitchThumbNormal,
            DidomiR.attr.controlBackground, DidomiR.attr.dialogCornerRadius,
            DidomiR.attr.dialogPreferredPadding, DidomiR.attr.dialogTheme,
            DidomiR.attr.dividerHorizontal, DidomiR.attr.dividerVertical,
            DidomiR.attr.dropDownListViewStyle, DidomiR.attr.dropdownListPreferredItemHeight,
            DidomiR.attr.editTextBackground, DidomiR.attr.editTextColor,
            DidomiR.attr.editTextStyle, DidomiR.attr.homeAsUpIndicator,
            DidomiR.attr.imageButtonStyle, DidomiR.attr.listChoiceBackgroundIndicator,
            DidomiR.attr.listChoiceIndicatorMultipleAnimated,
            DidomiR.attr.listChoiceIndicatorSingleAnimated, DidomiR.attr.listDividerAlertDialog,
            DidomiR.attr.listMenuViewStyle, DidomiR.attr.listPopupWindowStyle,
            DidomiR.attr.listPreferredItemHeight, DidomiR.attr.listPreferredItemHeightLarge,
            DidomiR.attr.listPreferredItemHeightSmall, DidomiR.attr.listPreferredItemPaddingEnd,
            DidomiR.attr.listPreferredItemPaddingLeft, DidomiR.attr.listPreferredItemPaddingRight,
            DidomiR.attr.listPreferredItemPaddingStart, DidomiR.attr.panelBackground,
            DidomiR.attr.panelMenuListTheme, DidomiR.attr.panelMenuListWidth,
            DidomiR.attr.popupMenuStyle, DidomiR.attr.popupWindowStyle,
            DidomiR.attr.radioButtonStyle, DidomiR.attr.ratingBarStyle,
            DidomiR.attr.ratingBarStyleIndicator, DidomiR.attr.ratingBarStyleSmall,
            DidomiR.attr.searchViewStyle, DidomiR.attr.seekBarStyle,
            DidomiR.attr.selectableItemBackground, DidomiR.attr.selectableItemBackgroundBorderless,
            DidomiR.attr.spinnerDropDownItemStyle, DidomiR.attr.spinnerStyle,
            DidomiR.attr.switchStyle, DidomiR.attr.textAppearanceLargePopupMenu,
            DidomiR.attr.textAppearanceListItem, DidomiR.attr.textAppearanceListItemSecondary,
            DidomiR.attr.textAppearanceListItemSmall, DidomiR.attr.textAppearancePopupMenuHeader,
            DidomiR.attr.textAppearanceSearchResultSubtitle,
            DidomiR.attr.textAppearanceSearchResultTitle, DidomiR.attr.textAppearanceSmallPopupMenu,
            DidomiR.attr.textColorAlertDialogListItem, DidomiR.attr.textColorSearchUrl,
            DidomiR.attr.toolbarNavigationButtonStyle, DidomiR.attr.toolbarStyle,
            DidomiR.attr.tooltipForegroundColor, DidomiR.attr.tooltipFrameBackground,
            DidomiR.attr.viewInflaterClass, DidomiR.attr.windowActionBar,
            DidomiR.attr.windowActionBarOverlay, DidomiR.attr.windowActionModeOverlay,
            DidomiR.attr.windowFixedHeightMajor, DidomiR.attr.windowFixedHeightMinor,
            DidomiR.attr.windowFixedWidthMajor, DidomiR.attr.windowFixedWidthMinor,
            DidomiR.attr.windowMinWidthMajor, DidomiR.attr.windowMinWidthMinor,
            DidomiR.attr.windowNoTitle
        )

        @JvmField
        val BUTTON_BAR_LAYOUT = intArrayOf(DidomiR.attr.allowStacking)

        @JvmField
        val CHECKED_TEXT_VIEW = intArrayOf(
            android.R.attr.checkMark, DidomiR.attr.checkMarkCompat,
            DidomiR.attr.checkMarkTint, DidomiR.attr.checkMarkTintMode
        )

        @JvmField
        val COMPOUND_BUTTON = intArrayOf(
            android.R.attr.button, DidomiR.attr.buttonCompat,
            DidomiR.attr.buttonTint, DidomiR.attr.buttonTintMode
        )

        @JvmField
        val LINEAR_LAYOUT_COMPAT = intArrayOf(
            android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, DidomiR.attr.divider,
            DidomiR.attr.dividerPadding, DidomiR.attr.measureWithLargestChild,
            DidomiR.attr.showDividers
        )

        @JvmField
        val LIST_POPUP_WINDOW = intArrayOf(android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset)

        @JvmField
        val MENU_GROUP = intArrayOf(
            android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
            android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior
        )

        @JvmField
        val MENU_ITEM = intArrayOf(
            android.R.attr.icon, android.R.attr.enabled, android.R.attr.id,
            android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory,
            android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick,
            DidomiR.attr.actionLayout, DidomiR.attr.actionProviderClass,
            DidomiR.attr.actionViewClass, DidomiR.attr.alphabeticModifiers,
            DidomiR.attr.contentDescription, DidomiR.attr.iconTint, DidomiR.attr.iconTintMode,
            DidomiR.attr.numericModifiers, DidomiR.attr.showAsAction, DidomiR.attr.tooltipText
        )

        @JvmField
        val MENU_VIEW = intArrayOf(
            android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground,
            android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha,
            DidomiR.attr.preserveIconSpacing, DidomiR.attr.subMenuArrow
        )

        @JvmField
        val POPUP_WINDOW = intArrayOf(
            android.R.attr.popupBackground, android.R.attr.popupAnimationStyle,
            DidomiR.attr.overlapAnchor
        )

        @JvmField
        val RECYCLE_LIST_VIEW = intArrayOf(DidomiR.attr.paddingBottomNoButtons, DidomiR.attr.paddingTopNoTitle)

        /**
         * Mixes framework, AppR and DidomiR attribute ids in one array; each is read by its
         * position, whichever R it comes from.
         */
        @JvmField
        val SEARCH_VIEW = intArrayOf(
            android.R.attr.textAppearance, android.R.attr.focusable, android.R.attr.maxWidth,
            android.R.attr.text, android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions,
            AppR.attr.animateMenuItems, AppR.attr.animateNavigationIcon,
            AppR.attr.autoShowKeyboard, DidomiR.attr.closeIcon,
            DidomiR.attr.commitIcon, DidomiR.attr.defaultQueryHint, DidomiR.attr.goIcon,
            DidomiR.attr.headerLayout, AppR.attr.hideNavigationIcon,
            DidomiR.attr.iconifiedByDefault, DidomiR.attr.layout, DidomiR.attr.queryBackground,
            DidomiR.attr.queryHint, DidomiR.attr.searchHintIcon, DidomiR.attr.searchIcon,
            AppR.attr.searchPrefixText, DidomiR.attr.submitBackground,
            DidomiR.attr.suggestionRowLayout, AppR.attr.useDrawerArrowDrawable,
            DidomiR.attr.voiceIcon
        )

        @JvmField
        val SPINNER = intArrayOf(
            android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt,
            android.R.attr.dropDownWidth, DidomiR.attr.popupTheme
        )

        @JvmField
        val SWITCH_COMPAT = intArrayOf(
            android.R.attr.textOn, android.R.attr.textOff, android.R.attr.thumb,
            DidomiR.attr.showText, DidomiR.attr.splitTrack, DidomiR.attr.switchMinWidth,
            DidomiR.attr.switchPadding, DidomiR.attr.switchTextAppearance,
            DidomiR.attr.thumbTextPadding, DidomiR.attr.thumbTint, DidomiR.attr.thumbTintMode,
            DidomiR.attr.track, DidomiR.attr.trackTint, DidomiR.attr.trackTintMode
        )

        @JvmField
        val TEXT_APPEARANCE = intArrayOf(
            android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, DidomiR.attr.fontFamily,
            DidomiR.attr.fontVariationSettings, DidomiR.attr.textAllCaps,
            DidomiR.attr.textLocale
        )

        @JvmField
        val TOOLBAR = intArrayOf(
            android.R.attr.gravity, android.R.attr.minHeight, DidomiR.attr.buttonGravity,
            DidomiR.attr.collapseContentDescription, DidomiR.attr.collapseIcon,
            DidomiR.attr.contentInsetEnd, DidomiR.attr.contentInsetEndWithActions,
            DidomiR.attr.contentInsetLeft, DidomiR.attr.contentInsetRight,
            DidomiR.attr.contentInsetStart, DidomiR.attr.contentInsetStartWithNavigation,
            DidomiR.attr.logo, DidomiR.attr.logoDescription, DidomiR.attr.maxButtonHeight,
            DidomiR.attr.menu, DidomiR.attr.navigationContentDescription,
            DidomiR.attr.navigationIcon, DidomiR.attr.popupTheme, DidomiR.attr.subtitle,
            DidomiR.attr.subtitleTextAppearance, DidomiR.attr.subtitleTextColor,
            DidomiR.attr.title, DidomiR.attr.titleMargin, DidomiR.attr.titleMarginBottom,
            DidomiR.attr.titleMarginEnd, DidomiR.attr.titleMarginStart,
            DidomiR.attr.titleMarginTop, DidomiR.attr.titleMargins,
            DidomiR.attr.titleTextAppearance, DidomiR.attr.titleTextColor
        )

        /**
         * Holds both the framework and the DidomiR theme attribute as separate entries at
         * different positions.
         */
        @JvmField
        val VIEW = intArrayOf(
            android.R.attr.theme, android.R.attr.focusable, DidomiR.attr.paddingEnd,
            DidomiR.attr.paddingStart, DidomiR.attr.theme
        )

        @JvmField
        val VIEW_BACKGROUND_HELPER = intArrayOf(
            android.R.attr.background, DidomiR.attr.backgroundTint,
            DidomiR.attr.backgroundTintMode
        )

        @JvmField
        val VIEW_STUB_COMPAT = intArrayOf(android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId)

        @JvmField
        val CHECKS = Checks()

        @JvmField
        val SHARED = ContentUtils()

        @JvmField
        val FALLBACK = ContentUtils()

        /**
         * Converts each annotation's Java class to a class id and compares its single-name form
         * with fqName; the first match wins, and null means no match, including for an empty
         * array.
         */
        @JvmStatic
        fun findAnnotation(annotations: Array<Annotation>, fqName: QualifiedName): JavaAnnotationWrapper? {
            val annotation = annotations.firstOrNull {
                ClassIds.classIdOf(it.annotationClass.java).asSingleName() == fqName
            }
            return if (annotation != null) JavaAnnotationWrapper(annotation) else null
        }

        /**
         * Wraps every annotation in order, one wrapper per element, with no filtering.
         */
        @JvmStatic
        fun wrapAnnotations(annotations: Array<Annotation>): List<JavaAnnotationWrapper> {
            return annotations.map { JavaAnnotationWrapper(it) }
        }

        /**
         * Offers the exception to every registered handler and then always passes it to the
         * current thread's uncaught-exception handler as well, so registered handlers add to the
         * default reporting rather than replace it.
         */
        @JvmStatic
        fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
            for (handler in ExceptionHandlers.handlers) {
                try {
                    handler.handleException(context, exception)
                } catch (handlerError: Throwable) {
                    // A handler that rethrows the very exception it was given is reported as that
                    // exception; any other failure is wrapped in a RuntimeException with the
                    // original attached as suppressed, so both traces survive. The loop then moves
                    // on to the next handler.
                    val reported = if (exception === handlerError) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", handlerError).also {
                            addSuppressedSafely(it, exception)
                        }
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // The context is attached as suppressed diagnostic information before the final
                // report; a failure while attaching is ignored so the report still happens.
                addSuppressedSafely(exception, DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        @JvmStatic
        fun hasEnhancedNullability(type: TypeMarker): Boolean {
            val annotationName = JavaAnnotationNames.ENHANCED_NULLABILITY_ANNOTATION
            // True when ClassicTypeSystem finds the enhanced-nullability annotation on the type.
            return ClassicTypeSystem.hasAnnotation(type, annotationName)
        }

        @JvmStatic
        fun approveNotificationEvent(companion: TrackEvent.Companion, status: Int, id: String?): TrackEvent {
            // Builds a notification_approve event for id; its single extra entry maps "status" to
            // the name ApprovalStatus gives for the code.
            return TrackEvent(
                "notification_approve",
                id,
                StatusMaps.singleEntry("status", ApprovalStatus.nameOf(status))
            )
        }

        // Picks the qualifier to use among the set: covariant positions prefer low, then high.
        @JvmStatic
        fun <T : Any> select(set: Set<T>, low: T, high: T, own: T?, isCovariant: Boolean): T? {
            if (isCovariant) {
                val supertypeQualifier = if (low in set) low else if (high in set) high else null
                // When the set offers low but own is high, the conflict yields null; otherwise own
                // wins over what the set offers. Examples: set {high} with own null gives high,
                // set {low, high} with own null gives low, set {low} with own high gives null.
                return if (supertypeQualifier == low && own == high) null else own ?: supertypeQualifier
            }
            // In the invariant case own joins the set, and a result exists only when exactly one
            // distinct qualifier remains: set {low} with own low gives low, set {low} with own
            // high gives null, an empty set with null own gives null.
            val effectiveSet = if (own != null) (set + own).toSet() else set
            return effectiveSet.singleOrNull()
        }

        @JvmStatic
        fun mySlice(buffer: ByteBuffer, offset: Int, size: Int): ByteBuffer {
            // Works on a duplicate, so the returned view shares buffer's bytes (offset to offset +
            // size, position 0, limit size) while buffer's own position and limit stay untouched;
            // writes through either are visible in the other.
            val duplicate = buffer.duplicate()
            // Position is set before limit, so offset must not exceed buffer's limit and offset +
            // size must not exceed its capacity, or ByteBuffer throws IllegalArgumentException.
            duplicate.position(offset)
            duplicate.limit(offset + size)
            return duplicate.slice()
        }

        @JvmStatic
        fun takeFrom(builder: UrlComposer, url: UrlComposer): UrlComposer {
            // Copies every component of url into builder and returns builder for chaining;
            // parameters are appended into a newly created parameters builder instead of being
            // assigned, so builder does not hold url's parameters object.
            builder.protocol = url.protocol
            builder.host = url.host
            builder.port = url.port
            builder.encodedPathSegments = url.encodedPathSegments
            builder.encodedUser = url.encodedUser
            builder.encodedPassword = url.encodedPassword
            val parameters = ParameterHelpers.newParametersBuilder()
            ParameterHelpers.appendAll(parameters, url.encodedParameters)
            builder.encodedParameters = parameters
            builder.encodedFragment = url.encodedFragment
            builder.trailingQuery = url.trailingQuery
            return builder
        }

        /**
         * Always throws MissingFieldException listing each required element not seen, even if the
         * list is empty. For word i the missing bits are goldenMaskArray[i] and not seenArray[i],
         * and bit j stands for element i * 32 + j. Example: goldenMaskArray[1] = 0b101 with
         * seenArray[1] = 0b001 leaves bit 2, naming element 34. seenArray must be at least as long
         * as goldenMaskArray.
         */
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun throwArrayMissingFieldException(seenArray: IntArray, goldenMaskArray: IntArray, descriptor: SerialDescriptor) {
            val missingFields = ArrayList<String>()
            for (i in goldenMaskArray.indices) {
                var missingFieldsBits = goldenMaskArray[i] and seenArray[i].inv()
                if (missingFieldsBits != 0) {
                    for (j in 0 until 32) {
                        if ((missingFieldsBits and 1) != 0) {
                            missingFields.add(descriptor.getElementName(i * 32 + j))
                        }
                        // ushr shifts in zeros, so bit 31 is tested like any other bit without
                        // sign extension; each nonzero word takes exactly 32 steps.
                        missingFieldsBits = missingFieldsBits ushr 1
                    }
                }
            }
            throw MissingFieldException(missingFields, descriptor.serialName)
        }

        /**
         * Single-word form for descriptors with at most 32 elements: goldenMask 0b111 with seen
         * 0b101 leaves bit 1, so element 1's name is reported. It throws even when nothing is
         * missing, with an empty list.
         */
        @OptIn(InternalSerializationApi::class)
        @JvmStatic
        fun throwMissingFieldException(seen: Int, goldenMask: Int, descriptor: SerialDescriptor) {
            val missingFields = ArrayList<String>()
            var missingFieldsBits = goldenMask and seen.inv()
            for (i in 0 until 32) {
                if ((missingFieldsBits and 1) != 0) {
                    missingFields.add(descriptor.getElementName(i))
                }
                missingFieldsBits = missingFieldsBits ushr 1
            }
            throw MissingFieldException(missingFields, descriptor.serialName)
        }

        // Returns the canonical form of a host, or null if it is not a valid host name or IP address.
        @JvmStatic
        fun toCanonicalHost(host: String): String? {
            // A colon marks the input as IPv6, bracketed or not; anything else is handled as a
            // domain name further down. An address decodeIpv6 cannot parse yields null.
            if (host.contains(":")) {
                val address = (if (host.startsWith("[") && host.endsWith("]")) {
                    decodeIpv6(host, 1, host.length - 1)
                } else {
                    decodeIpv6(host, 0, host.length)
                }) ?: return null
                val bytes = address.address
                // A 4-byte result occurs because InetAddress.getByAddress returns an Inet4Address
                // for IPv4-mapped 16-byte input; that case is printed in dotted form by
                // hostAddress below.
                if (bytes.size == 16) {
                    // the longest run of at least two zero groups is written as "::"
                    var longestRunOffset = -1
                    var longestRunLength = 0
                    var i = 0
                    while (i < bytes.size) {
                        var runEnd = i
                        while (runEnd < 16 && bytes[runEnd].toInt() == 0 && bytes[runEnd + 1].toInt() == 0) {
                            runEnd += 2
                        }
                        val runLength = runEnd - i
                        // Runs are counted in bytes, so 4 means two groups: a single zero group is
                        // never compressed, and because the test is strictly greater, the first of
                        // equally long runs wins. Example: 2001:db8:0:0:1:0:0:1 has 4-byte runs at
                        // offsets 4 and 10, and only the one at 4 becomes "::", giving
                        // 2001:db8::1:0:0:1.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = i
                            longestRunLength = runLength
                        }
                        // Skips past the run and the group that ended it; that group is nonzero,
                        // so no run can start there.
                        i = runEnd + 2
                    }
                    val result = ByteBuilder()
                    i = 0
                    while (i < bytes.size) {
                        // The run is written as one colon; the colon the next group writes before
                        // itself completes "::". A run reaching the end has no next group, so a
                        // second colon is added here, and an all-zero address becomes "::".
                        if (i == longestRunOffset) {
                            result.writeByte(':'.code)
                            i += longestRunLength
                            if (i == 16) {
                                result.writeByte(':'.code)
                            }
                            continue
                        }
                        if (i > 0) {
                            result.writeByte(':'.code)
                        }
                        // Two bytes make one 16-bit group; masking with 0xff stops negative bytes
                        // from sign-extending into the high bits.
                        val group = (bytes[i].toInt() and 0xff) shl 8 or (bytes[i + 1].toInt() and 0xff)
                        result.writeHex(group.toLong())
                        i += 2
                    }
                    return result.readUtf8()
                }
                if (bytes.size != 4) {
                    throw AssertionError("Invalid IPv6 address: '$host'")
                }
                return address.hostAddress
            }
            try {
                // IDN.toASCII converts internationalised labels to ASCII and throws
                // IllegalArgumentException for names it cannot convert, which ends in null below;
                // lowercasing with Locale.US keeps the result independent of the device locale.
                val ascii = IDN.toASCII(host)
                val result = ascii.lowercase(Locale.US)
                if (result.isEmpty()) {
                    return null
                }
                var invalid = false
                for (c in result) {
                    // Rejects control characters, DEL and every non-ASCII character, as well as
                    // characters that delimit other URL parts, such as '/', '?', '@' and '%'.
                    if (c <= '\u001f' || c >= '\u007f' || " #%/:?@[\\]".indexOf(c) != -1) {
                        invalid = true
                        break
                    }
                }
                if (invalid) {
                    return null
                }
                return result
            } catch (e: IllegalArgumentException) {
            }
            return null
        }

        @JvmStatic
        fun toCompanyCategory(response: CompanyCategoryAvailableResponse): CompanyCategory {
            // Maps the response tree recursively, so nested children become nested categories; a
            // null children list becomes an empty list, and recursion depth equals tree depth.
            val children = response.children
            val list = if (children != null) {
                children.map { toCompanyCategory(it) }
            } else {
                emptyList()
            }
            return CompanyCategory(response.id, response.name, children = list)
        }

        @JvmStatic
        fun toPositionCategory(response: PositionCategoryAvailableResponse): PositionCategory {
            // Same recursive mapping for position categories; null children also become an empty
            // list.
            val children = response.children
            val list = if (children != null) {
                children.map { toPositionCategory(it) }
            } else {
                emptyList()
            }
            return PositionCategory(response.id, response.name, list)
        }

        @JvmStatic
        fun jobAdContentInfo(jobAd: JobAd, source: String?): TrackContentInfo {
            val companyId = jobAd.companyId
            // A null or an empty company id both give a null owner; the flag passed after the
            // owner type is the inverse of isExternal.
            val ownerId = if (companyId != null) (if (companyId.isEmpty()) null else companyId) else null
            return TrackContentInfo(
                jobAd.id, ContentType.JobOffer, ownerId, ContentOwnerType.Company, !jobAd.isExternal, source
            )
        }

        @JvmStatic
        fun detailedJobAdContentInfo(jobAd: JobAdDetailed, source: String?): TrackContentInfo {
            val companyId = jobAd.companyId
            // Same mapping as jobAdContentInfo for the detailed job ad type, so a change to one
            // mapping needs the same change in the other.
            val ownerId = if (companyId != null) (if (companyId.isEmpty()) null else companyId) else null
            return TrackContentInfo(
                jobAd.id, ContentType.JobOffer, ownerId, ContentOwnerType.Company, !jobAd.isExternal, source
            )
        }

        @JvmStatic
        fun showFormatError(layout: TextInputLayout, enabled: Boolean) {
            // TextInputLayout turns the error on when given non-empty error text, so
            // isErrorEnabled is assigned afterwards to have the final say on whether it shows.
            layout.error = layout.resources.getString(AppR.string.text_input_format_error_message)
            layout.isErrorEnabled = enabled
        }

        // Skips wrapping cancellation exceptions down to their cause.
        @JvmStatic
        fun unwrapCancellation(exception: Throwable): Throwable {
            var current: Throwable? = exception
            while (current is CancellationException) {
                // A cancellation that is its own cause would loop forever, so the original is
                // returned. A chain ending in a CancellationException without cause also returns
                // the original, since current becomes null. Example: a CancellationException
                // caused by an IOException yields the IOException.
                if (current == current.cause) {
                    return exception
                }
                current = current.cause
            }
            return current ?: exception
        }

        @JvmStatic
        fun writeFully(output: ByteOutput, src: ByteArray, offset: Int, length: Int) {
            var currentOffset = offset
            var remaining = length
            // Each head is requested with a minimum of 1; later requests pass back the head just
            // filled, the first passes null.
            var chunk = WriteHeads.prepareWriteHead(output, 1, null)
            try {
                while (true) {
                    val size = minOf(remaining, chunk.limit - chunk.writePosition)
                    CoreHelpers.writeFully(chunk, src, currentOffset, size)
                    currentOffset += size
                    remaining -= size
                    if (remaining <= 0) {
                        return
                    }
                    chunk = WriteHeads.prepareWriteHead(output, 1, chunk)
                }
            } finally {
                // Runs once on every exit, including when a copy throws, so the output is always
                // notified that head writing has finished.
                output.afterHeadWrite()
            }
        }

        // Start of the given day in UTC, in epoch milliseconds.
        @JvmStatic
        fun toUtcEpochMillis(date: CalendarDate): Long {
            val zone = UtcOffset.UTC
            // Midnight at offset UTC: for example, 1970-01-02 gives 86400000.
            return ZonedMoment.ofLocal(DateAndTime.of(date, DayTime.MIDNIGHT), zone, null).toInstant().toEpochMilli()
        }

        @JvmStatic
        fun appendUserInfo(builder: StringBuilder, user: String?, password: String?) {
            // Writes "user:password@" or "user@"; with a null user nothing is written, even when a
            // password is given.
            if (user == null) {
                return
            }
            builder.append(user)
            if (password != null) {
                builder.append(':')
                builder.append(password)
            }
            builder.append("@")
        }

        @JvmStatic
        fun newArray(size: Int): Array<Any?> {
            // Negative sizes fail with IllegalArgumentException; otherwise the array holds size
            // nulls.
            require(size >= 0) { "capacity must be non-negative." }
            return arrayOfNulls(size)
        }

        @JvmStatic
        fun projectionCode(kind: ProjectionKind): Int {
            // Maps by ordinal: 0 to 3, 1 to 1, 2 to 2; any further constant throws, so reordering
            // or adding ProjectionKind constants changes or breaks the result.
            return when (kind.ordinal) {
                0 -> 3
                1 -> 1
                2 -> 2
                else -> throw NoWhenBranchMatchedException()
            }
        }

        @JvmStatic
        fun copyTo(source: ByteBuffer, destination: ByteBuffer, offset: Int) {
            // Copies exactly destination.remaining() bytes from source, starting at absolute index
            // offset, without moving source's position; destination's position advances by that
            // count, and source must hold offset plus that many bytes.
            val size = destination.remaining()
            // The fast path needs both buffers array-backed and writable, since array() throws on
            // read-only buffers; arrayOffset is added because a buffer may start partway into its
            // array.
            if (source.hasArray() && !source.isReadOnly && destination.hasArray() && !destination.isReadOnly) {
                val position = destination.position()
                System.arraycopy(
                    source.array(), source.arrayOffset() + offset, destination.array(),
                    destination.arrayOffset() + position, size
                )
                destination.position(position + size)
                return
            }
            val duplicate = source.duplicate()
            // Limit is set before position, so position(offset) cannot exceed the limit, which
            // would throw whenever offset lies past source's current limit.
            duplicate.limit(size + offset)
            duplicate.position(offset)
            destination.put(duplicate)
        }

        // Parses an IPv6 address, optionally ending in a dotted IPv4 part; null if malformed.
        @JvmStatic
        fun decodeIpv6(input: String, pos: Int, limit: Int): InetAddress? {
            // Bytes are filled left to right; b is the next byte to write and must end at 16 for a
            // full address.
            val address = ByteArray(16)
            // Byte index just after the "::", where the groups that follow it begin; -1 means none
            // seen yet.
            var compress = -1
            // Input index where the text of the current group starts.
            var groupOffset = -1
            var b = 0
            var i = pos
            while (i < limit) {
                // A seventeenth byte cannot fit, so more text after eight groups fails.
                if (b == 16) {
                    return null
                }
                if (i + 2 <= limit && input.startsWith("::", i)) {
                    // only one "::" is allowed
                    if (compress != -1) {
                        return null
                    }
                    // The "::" reserves one zero group itself, as it must stand for at least one.
                    // Example "1::2": group 1 fills bytes 0-1, "::" moves b to 4 and sets compress
                    // to 4, and group 2 fills bytes 4-5.
                    b += 2
                    compress = b
                    // A trailing "::" ends parsing; the padding step below fills the rest with
                    // zeros.
                    if (i + 2 == limit) {
                        break
                    }
                    groupOffset = i + 2
                } else {
                    // Every group after the first must follow a single ':'; a '.' switches to IPv4
                    // parsing, and any other character is an error.
                    if (b != 0) {
                        if (input.startsWith(":", i)) {
                            i++
                        } else if (input.startsWith(".", i)) {
                            // the last group is re-read as a dotted IPv4 suffix
                            val addressOffset = b - 2
                            var ipv4Offset = addressOffset
                            var valid = false
                            ipv4@ while (true) {
                                if (groupOffset < limit) {
                                    // More octets than the array can hold make the input invalid.
                                    if (ipv4Offset == 16) {
                                        break@ipv4
                                    }
                                    if (ipv4Offset != addressOffset) {
                                        if (input[groupOffset] != '.') {
                                            break@ipv4
                                        }
                                        groupOffset++
                                    }
                                    var value = 0
                                    var j = groupOffset
                                    while (j < limit) {
                                        val c = input[j]
                                        if (c < '0' || c > '9') {
                                            break
                                        }
                                        // leading zeros are rejected
                                        if (value == 0 && groupOffset != j) {
                                            break@ipv4
                                        }
                                        value = value * 10 + c.code - '0'.code
                                        // Checked after each digit, so 256 fails as soon as its
                                        // last digit is added.
                                        if (value > 255) {
                                            break@ipv4
                                        }
                                        j++
                                    }
                                    // A dot with no digits after it, or a group starting with a
                                    // non-digit such as a hex letter, is invalid.
                                    if (j - groupOffset == 0) {
                                        break@ipv4
                                    }
                                    address[ipv4Offset++] = value.toByte()
                                    groupOffset = j
                                } else {
                                    // Valid only when exactly four octets were read and the input
                                    // ends right after the last one.
                                    valid = ipv4Offset == addressOffset + 4
                                    break@ipv4
                                }
                            }
                            if (!valid) {
                                return null
                            }
                            // The IPv4 part ends the address, so parsing stops; b now counts the
                            // four octet bytes.
                            b += 2
                            break
                        } else {
                            return null
                        }
                    }
                    groupOffset = i
                }
                i = groupOffset
                var value = 0
                while (i < limit) {
                    // Reads up to the first character for which parseHexDigit gives -1.
                    val hexDigit = HexDigits.parseHexDigit(input[i])
                    if (hexDigit == -1) {
                        break
                    }
                    value = (value shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                // Empty groups, as in a leading single ':' or in ":::", and groups over four
                // digits are rejected; four digits keep value within 16 bits.
                if (groupLength == 0 || groupLength > 4) {
                    return null
                }
                // High byte first: group 0x1234 is stored as 0x12 then 0x34.
                address[b++] = (value ushr 8 and 0xff).toByte()
                address[b++] = (value and 0xff).toByte()
            }
            // A short address is only accepted with "::": the bytes written after compress move to
            // the end and the gap is zero-filled. Example "1::2": b = 6 and compress = 4, so bytes
            // 4-5 move to 14-15 and bytes 4 through 13 become zero, giving 1:0:0:0:0:0:0:2.
            if (b != 16) {
                if (compress == -1) {
                    return null
                }
                val movedLength = b - compress
                System.arraycopy(address, compress, address, 16 - movedLength, movedLength)
                Arrays.fill(address, compress, 16 - b + compress, 0.toByte())
            }
            // Given a raw byte array, getByAddress does no name lookup; IPv4-mapped input comes
            // back as an Inet4Address.
            return InetAddress.getByAddress(address)
        }

        @JvmStatic
        fun <T> encodeToWriter(json: JsonFormat, writer: JsonOutput, serializer: EncodeStrategy<T>, value: T) {
            // one reusable encoder slot per write mode
            val modeReuseCache = arrayOfNulls<JsonValueEncoder>(4)
            // prettyPrint selects the composer; the value is then streamed straight into writer,
            // with no intermediate string built here.
            val composer = if (json.configuration.prettyPrint) PrettyJsonComposer(writer, json) else JsonComposer(writer)
            StreamingEncoder(composer, json, 1, modeReuseCache).encodeSerializableValue(serializer, value)
        }

        @JvmStatic
        fun sizeOf(group: ItemGroup): Int {
            return group.items.size
        }

        @JvmStatic
        fun helpClickEvent(companion: TrackEvent.Companion, screenName: String?): TrackEvent {
            return TrackEvent("help_click", screenName)
        }

        @JvmStatic
        fun isNotNullOrEmpty(sequence: CharSequence?): Boolean = sequence.isNullOrEmpty().not()

        @JvmStatic
        fun clearAt(array: Array<Any?>, index: Int) {
            array[index] = null
        }

        @JvmStatic
        fun clearRange(array: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive; an empty or reversed range clears
            // nothing.
            for (index in fromIndex until toIndex) {
                array[index] = null
            }
        }

        @JvmStatic
        fun discardInput(input: ByteInput, count: Int) {
            throw NullPointerException()
        }

        @JvmStatic
        fun toOneBasedCode(value: Int): Int {
            // Shifts 0 through 6 up to 1 through 7; every other value, negatives included, maps to
            // 0.
            return when (value) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }

        @JvmStatic
        fun createJob(): CompletableTaskJob {
            return TaskJobImpl(null)
        }

        @JvmStatic
        fun buildUrl(builder: UrlComposer): ParsedUrl {
            // build() is called on a fresh UrlComposer filled by takeFrom, not on the builder
            // passed in.
            val copy = UrlComposer()
            takeFrom(copy, builder)
            return copy.build()
        }

        @JvmStatic
        fun addSuppressedSafely(error: Throwable, exception: Throwable) {
            // Throwable.addSuppressed throws IllegalArgumentException when an exception would
            // suppress itself, so identical references are skipped.
            if (error !== exception) {
                error.addSuppressed(exception)
            }
        }

        @JvmStatic
        fun cancelJob(context: CoroutineContext, cause: CancellationException?) {
            // A context without a TaskJob element is left alone; otherwise the job is cancelled
            // with cause, which may be null.
            val job = context[TaskJob.Key]
            if (job != null) {
                job.cancel(cause)
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireSet(value: Any?, type: Class<*>) {
            // Fails with "<canonical name> must be set" when value is null; any non-null value
            // passes.
            if (value == null) {
                throw IllegalStateException(type.canonicalName + " must be set")
            }
        }

        @JvmStatic
        fun resized(array: Array<Any?>, newSize: Int): Array<Any?> {
            // copyOf truncates when newSize is smaller and pads with nulls when it is larger,
            // returning a new array and leaving the input unchanged.
            return array.copyOf(newSize)
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            // A context without a job always passes; with one, the check goes to ensureJobActive.
            val job = context[TaskJob.Key]
            if (job != null) {
                ensureJobActive(job)
            }
        }

        @JvmStatic
        fun ensureJobActive(job: TaskJob) {
            // An inactive job throws its own cancellation exception, so callers see why it
            // stopped.
            if (!job.isActive) {
                throw job.getCancellationException()
            }
        }
    }
}
