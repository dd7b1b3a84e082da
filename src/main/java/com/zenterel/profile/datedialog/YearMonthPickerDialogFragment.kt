/*
 * Shows a dialog that narrows a date picker to month and year, with bounds and an initial value
 * taken from its navigation arguments. onCreateView inflates and stores the binding, onViewCreated
 * configures the picker from the argument, and onDestroyView drops the binding, so the binding is
 * only valid between those two calls. A start date caps the picker from above and an end date
 * bounds it from below. Date changes and button clicks go to listener objects that receive this
 * fragment.
 */
package com.zenterel.profile.datedialog

import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import databinding.YearMonthPickerBinding
import datepicking.DateChangeListener
import datepicking.PickerClickListener
import datepicking.YearMonthPickerArgs
import ff.g_2
import k9.y0_2
import kotlinx.parcelize.Parcelize
import org.threeten.bp.format.DateTimeFormatter

class YearMonthPickerDialogFragment: DialogFragment() {
    /**
     * Says which end of a range is being edited; each case carries the current value and the
     * opposite bound, and both may be null.
     */
    @Keep
    sealed class SelectedDateField : Parcelable {
        @Parcelize
        @Keep
        data class StartDate(
            override val currentDate: g_2?,
            override val limit: g_2?,
        ): SelectedDateField()

        @Parcelize
        @Keep
        data class EndDate(
            override val currentDate: g_2?,
            override val limit: g_2?,
        ): SelectedDateField()

        abstract val currentDate: g_2?
        abstract val limit: g_2?
    }

    /**
     * The navigation arguments; their selectedDateField may be null, which onViewCreated handles
     * as its own case.
     */
    val viewModel by navArgs<YearMonthPickerArgs>()
    var binding: YearMonthPickerBinding? = null
    /**
     * Read by the picker setup and the title text, and replaced in onViewCreated before either
     * uses it.
     */
    var selectedDate: g_2 = g_2.O()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val displayMetrics = Resources.getSystem().displayMetrics
        val bounds = Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        val percentWidth = 90f
        // Sets the dialog to 90% of the system display width, so a 1080 px wide screen gives 0.9 ×
        // 1080 = 972 px; the height still wraps the content.
        val width = percentWidth / 100f * bounds.width()
        dialog?.window?.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = YearMonthPickerBinding.inflate(layoutInflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        this.binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Non-null here because onCreateView has just stored it.
        val binding = binding!!

        when(val selectedDateField = viewModel.selectedDateField) {
            is SelectedDateField.EndDate -> {
                val minDate = selectedDateField.limit
                // The lower bound is applied only when one was given; otherwise the picker keeps
                // its own minimum.
                if (minDate != null) binding.datePicker.minDate = y0_2.a(minDate)

                this.selectedDate = selectedDateField.currentDate ?: g_2.O()
            }

            is SelectedDateField.StartDate -> {
                val maxDate = selectedDateField.limit
                // Unlike the end-date case, a maximum is always set, falling back to g_2.O() when
                // no limit was passed.
                binding.datePicker.maxDate = y0_2.a(maxDate ?: g_2.O())

                this.selectedDate = selectedDateField.currentDate ?: g_2.O()
            }

            null -> this.selectedDate = g_2.O()
        }

        // If formatting throws, the title is left empty instead of the dialog failing.
        binding.selectedDateTitle.text = runCatching {
            DateTimeFormatter.ofPattern("MMMM yyyy").format(this.selectedDate)
        }.getOrNull() ?: ""

        // Hide day picker
        val dayPickerId = resources.getIdentifier("day", "id", "android")
        binding.datePicker.findViewById<ViewGroup>(dayPickerId)
            ?.apply { this.visibility = View.GONE }

        // init takes a zero-based month, so the month field is lowered by one, for example 3
        // becomes 2.
        binding.datePicker.init(
            selectedDate.a, selectedDate.b - 1, selectedDate.c, DateChangeListener(this)
        )

        binding.validateButton
            .setOnClickListener(PickerClickListener(this, 0))
        binding.cancelButton
            .setOnClickListener(PickerClickListener(this, 1))
    }

    companion object {

    }
}
