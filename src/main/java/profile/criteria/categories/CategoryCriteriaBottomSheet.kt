/*
 * Presents the sub-categories of one PositionCategory as checkable rows. onCreateView reads the
 * category and any preselected sub-categories from the arguments, seeding selectedList. Each tap
 * toggles membership in selectedList, recomputes the select-all checkbox and redraws the adapter.
 * onViewCreated wires the select-all, checkbox and validate listeners, each handed the sheet
 * itself. DialogShowListener expands the sheet when the dialog shows.
 */
package profile.criteria.categories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.databinding.BottomSheetJobCriteriaBinding
import listeners.SelectAllClickListener
import app.profile.PositionCategory

class CategoryCriteriaBottomSheet : BottomSheetDialogFragment(),
    CategoriesAdapter.OnItemClickListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every !! access assumes that window.
     */
    @JvmField
    var binding: BottomSheetJobCriteriaBinding? = null
    private lateinit var positionAdapter: CategoriesAdapter
    @JvmField
    var category: PositionCategory? = null

    private var preSelectedPositions: ArrayList<PositionCategory>? = null

    @JvmField
    val selectedList = arrayListOf<PositionCategory>()

    fun pushSelectionToAdapter() {
        positionAdapter.checkedItems = selectedList
        // Every row is redrawn, because the toggled row's position is not tracked.
        positionAdapter.notifyDataSetChanged()
    }

    override fun onItemClicked(item: PositionCategory) {
        // For example, with A selected, tapping A removes it and tapping B adds it. Select-all
        // turns on only once every sub-category of category is in the list.
        if (selectedList.contains(item)) selectedList.remove(item) else selectedList.add(item)
        binding!!.bottomSheetJobCatSelectAllCv
            .isChecked = category?.let { selectedList.containsAll(it.subCategories) } == true

        pushSelectionToAdapter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The category argument is effectively required: positionAdapter is only created when it
        // is present, and pushSelectionToAdapter reads positionAdapter.
        category = arguments?.getParcelable(ARG_CATEGORY_PRE_SELECTED_POSITION)
        preSelectedPositions = arguments?.getParcelableArrayList(ARG_PRE_SELECTED_POSITION)
        // Preselections are added before the view exists, so the first checkbox state already
        // counts them.
        preSelectedPositions?.let {
            selectedList.addAll(it)
        }
        dialog?.setOnShowListener(DialogShowListener(this, 0))
        @Suppress("DEPRECATION")
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        binding = BottomSheetJobCriteriaBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            category?.let { cat ->
                positionAdapter = CategoriesAdapter(
                    cat.subCategories, this
                )
                binding!!.bottomSheetJobCatRv.apply {
                    adapter = positionAdapter
                    layoutManager = LinearLayoutManager(it)
                }
            }
        }

        binding!!.bottomSheetJobCatSelectAllLayout.setOnClickListener(SelectAllClickListener(this, 6))

        // The listener is attached before isChecked is assigned, so the assignments below may
        // trigger it.
        binding!!.bottomSheetJobCatSelectAllCv.setOnCheckedChangeListener(CheckedChangeListener(this, 0))
        binding!!.bottomSheetJobCatSelectAllCv.isChecked =
            category?.subCategories?.let { selectedList.containsAll(it) } == true
        binding!!.bottomSheetJobCatValidateBt.setOnClickListener(ActionClickListener(this, 4))
        pushSelectionToAdapter()
        binding!!.bottomSheetJobCatTitle.text = category?.name
        binding!!.bottomSheetJobCatSelectAllCv.isChecked = category?.subCategories?.let { selectedList.containsAll(it) } == true
    }

    companion object {
        /**
         * Argument keys read in onCreateView; the category and the preselected list must be stored
         * under them as Parcelables.
         */
        const val ARG_CATEGORY_PRE_SELECTED_POSITION = "positionCategory"
        const val ARG_PRE_SELECTED_POSITION = "preSelectedPosition"
    }
}
