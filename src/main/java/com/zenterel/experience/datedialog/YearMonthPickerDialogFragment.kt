/*
 * Shows a month-and-year picker in a dialog and returns the chosen month to the caller as a
 * fragment result. The navigation args carry an optional SelectedDateField that says whether a
 * start or end month is being edited, its current value and a limit. onViewCreated turns the limit
 * into the picker's lower or upper bound, seeds the picker, and hides its day column. Each picker
 * change updates selectedDate, and the validate button sends that value back, wrapped in a field
 * of the matching kind, before dismissing.
 */
package com.zenterel.experience.datedialog

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import com.zenterel.zenterel.databinding.DialogYearMonthPickerBinding
import datepicker.args.DatePickerArgs
import dateutils.toEpochMillis
import fragmentresult.sendResult
import logging.Logger
import androidx.navigation.NavArgsLazy
import time.YearMonth
import timeformat.DatePatternFormatter

class YearMonthPickerDialogFragment : DialogFragment() {

    /** binding is only available between [onCreateView] and [onDestroyView] lifecycle events */
    private var binding: DialogYearMonthPickerBinding? = null

    private val viewModel: DatePickerArgs by NavArgsLazy(DatePickerArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * Set from the args in onViewCreated, overwritten by every picker change, and read when
     * validate is pressed.
     */
    internal var selectedDate: YearMonth = YearMonth.now()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Uses the whole display's metrics rather than the window's, so on a 1080 px wide screen
        // the dialog is 0.9 × 1080 = 972 px wide and as tall as its content.
        val displayMetrics = Resources.getSystem().getDisplayMetrics()
        val screenWidth = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels).width()
        val dialogWidth = DIALOG_WIDTH_RATIO * screenWidth
        dialog?.window?.setLayout(dialogWidth.toInt(), WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            DialogYearMonthPickerBinding
                .inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!
        // An EndDate limit becomes the earliest selectable month, and a null limit leaves no
        // bound. A StartDate limit becomes the latest selectable month and defaults to now. With
        // no field, the picker starts at now with no bounds.
        val currentDate: YearMonth = when (val selectedDateField = viewModel.selectedField) {
            is SelectedDateField.EndDate -> {
                val minDate = selectedDateField.limit?.toEpochMillis()
                minDate?.let { binding.datePicker.minDate = it }
                selectedDateField.currentDate ?: YearMonth.now()
            }
            is SelectedDateField.StartDate -> {
                val maxDate = (selectedDateField.limit ?: YearMonth.now()).toEpochMillis()
                binding.datePicker.maxDate = maxDate
                selectedDateField.currentDate ?: YearMonth.now()
            }
            null -> YearMonth.now()
        }
        selectedDate = currentDate
        // Shows the full month name followed by a four-digit year; if formatting throws, the error
        // is logged and the title is left empty.
        binding.selectedDateTitle.text = try { DatePatternFormatter.ofPattern("MMMM yyyy").format(currentDate) } catch (error: Throwable) { Logger.d(error); null }.orEmpty()
        // Looks up the platform's internal "day" spinner by id so that only month and year remain;
        // if no such view exists, the safe call does nothing.
        binding.datePicker.findViewById<ViewGroup>(resources.getIdentifier("day", "id", "android"))?.visibility = View.GONE
        // DatePicker months are zero-based, so month 3 is passed as 2 and the listener's 2 is
        // stored back as 3; the day the listener reports is ignored.
        binding.datePicker.init(
            currentDate.year,
            currentDate.month - 1,
            currentDate.day,
        ) { _, mYear, mMonth, _ -> selectedDate = YearMonth.of(mYear, mMonth + 1) }
        // An EndDate is copied with the new month and keeps its limit. A StartDate or a null field
        // both produce a StartDate, whose limit is null in the latter case.
        binding.validateButton.setOnClickListener { sendResult(REQUEST_DATE_KEY, Bundle().apply { putParcelable(RESULT_DATE_KEY, (viewModel.selectedField as? SelectedDateField.EndDate)?.copy(currentDate = selectedDate) ?: SelectedDateField.StartDate(selectedDate, viewModel.selectedField?.limit)) }); dismiss() }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    /**
     * Both subclasses write currentDate and then limit, and their CREATORs read them back in that
     * same order; changing one side alone would swap or corrupt the fields.
     */
    @Keep
    sealed class SelectedDateField : Parcelable {
        abstract val currentDate: YearMonth?
        abstract val limit: YearMonth?

        @Keep
        data class EndDate(
            override val currentDate: YearMonth?,
            override val limit: YearMonth?,
        ) : SelectedDateField() {

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(currentDate)
                out.writeSerializable(limit)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<EndDate> {
                    override fun createFromParcel(parcel: Parcel) = EndDate(parcel.readSerializable() as YearMonth?, parcel.readSerializable() as YearMonth?)

                    override fun newArray(size: Int): Array<EndDate?> = arrayOfNulls(size)
                }
            }
        }

        @Keep
        data class StartDate(
            override val currentDate: YearMonth?,
            override val limit: YearMonth?,
        ) : SelectedDateField() {

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeSerializable(currentDate)
                out.writeSerializable(limit)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<StartDate> {
                    override fun createFromParcel(parcel: Parcel) = StartDate(parcel.readSerializable() as YearMonth?, parcel.readSerializable() as YearMonth?)

                    override fun newArray(size: Int): Array<StartDate?> = arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Callers read the result bundle under RESULT_DATE_KEY after listening for
         * REQUEST_DATE_KEY.
         */
        internal const val RESULT_DATE_KEY = "selected_date"
        internal const val REQUEST_DATE_KEY = "request_date"

        private const val DIALOG_WIDTH_RATIO = 0.9f
    }
}
