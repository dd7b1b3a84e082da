/*
 * Bottom sheet that lists one category's subcategories for multi-select and reports the choice
 * back. Its arguments give the category and any earlier selection, which seed selectedList; row
 * toggles edit that list and push it to the adapter. On validation, a changed selection is posted
 * as a fragment result holding a PositionCategoryFilterData, and then the sheet dismisses.
 */
package torvavo

import android.os.Bundle
import companyform.BottomSheetShowListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.profile.PositionCategory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import of.BottomSheetFilterSubItemsBinding

class TorvaVoBottomSheet : BottomSheetDialogFragment(), PositionSubCategoriesAdapter.OnSubCategoryClickListener {

    private lateinit var positionAdapter: PositionSubCategoriesAdapter

    internal var positionCategory: PositionCategory? = null
    private var preSelectedPositions: ArrayList<PositionCategory>? = null
    private var binding: BottomSheetFilterSubItemsBinding? = null
    /**
     * Working selection, edited by row toggles and visible to other classes in the module;
     * updateAdapterSelection hands it to the adapter.
     */
    internal val selectedList: ArrayList<PositionCategory> = ArrayList()

    internal fun updateAdapterSelection() {
        positionAdapter.selectedList = selectedList
        // Rebinds every row so each checkbox matches the current list.
        positionAdapter.notifyDataSetChanged()
    }

    override fun onToggleSelection(category: PositionCategory) {
        if (selectedList.contains(category)) {
            selectedList.remove(category)
        } else {
            selectedList.add(category)
        }
        // Checked only when every subcategory is selected, and unchecked with no category or no
        // subcategory list. Example: 3 subcategories with 2 selected leaves it unchecked. A change
        // of state here fires the listener registered in onViewCreated.
        binding!!.selectAllCheckBox.isChecked = positionCategory?.subCategories?.let {
            selectedList.containsAll(
                it
            )
        } == true
        updateAdapterSelection()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are read here, so positionCategory and selectedList are ready before
        // onViewCreated builds the list.
        positionCategory = arguments?.getParcelable(POSITION_CATEGORY_ARG)
        preSelectedPositions = arguments?.getParcelableArrayList(PRE_SELECTED_POSITION_CATEGORY_ARG)
        preSelectedPositions?.let { selectedList.addAll(it) }
        dialog?.setOnShowListener(
            BottomSheetShowListener(
                this,
                3
            )
        )
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        binding = BottomSheetFilterSubItemsBinding.inflate(layoutInflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view be collected while the fragment lives on; every
        // binding!! use assumes a view exists.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only when an activity and a category are both present, and
        // updateAdapterSelection below needs it to be set.
        activity?.let { activity ->
            positionCategory?.let {
                positionAdapter = PositionSubCategoriesAdapter(it.subCategories, this)

                binding!!.list.adapter = positionAdapter
                binding!!.list.layoutManager = LinearLayoutManager(activity)
            }
        }

        // Tapping the row toggles the checkbox, so it goes through the same listener as a direct
        // tap.
        binding!!.selectAllLayout.setOnClickListener {
            binding!!.selectAllCheckBox.isChecked = !binding!!.selectAllCheckBox.isChecked
        }
        // Registered before the initial state is set below, so setting the box to checked also
        // reaches this listener.
        binding!!.selectAllCheckBox.setOnCheckedChangeListener(CategoryCheckedChangeListener(this))
        binding!!.selectAllCheckBox.isChecked =
            positionCategory?.let { category -> category.subCategories?.let { selectedList.containsAll(it) } }
                ?: false

        binding!!.validateButton.setOnClickListener {
            // List equality depends on order, so the same items in another order count as a
            // change. An unchanged selection sends nothing. With a null preselection, even an
            // empty selection is sent. The filter screen listens on the same fragment manager.
            if (selectedList != preSelectedPositions) positionCategory?.let {
                parentFragmentManager.setFragmentResult("ON_VALIDATE_REQUEST", Bundle().apply {
                    putParcelable("ON_VALIDATE_RESULT", PositionCategoryFilterData(it, selectedList))
                })
            }
            dismiss()
        }

        // Pushes the seeded selection to the adapter so preselected rows show as checked on first
        // draw.
        updateAdapterSelection()
        binding!!.title.text = positionCategory?.name
        binding!!.selectAllCheckBox.isChecked =
            positionCategory?.let { it.subCategories?.let { it1 -> selectedList.containsAll(it1) } } ?: false
    }

    companion object {

        const val POSITION_CATEGORY_ARG = "positionCategory"
        const val POSITION_CATEGORY_SELECTION_EXTRA = "selectedCategories"
        const val POSITION_CATEGORY_EXTRA = "currentCategory"
        const val PRE_SELECTED_POSITION_CATEGORY_ARG = "preSelectedPosition"
    }
}
