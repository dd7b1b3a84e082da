/*
 * Lets the user pick subcategories of one category in a bottom sheet and hands the picks back
 * through the fragment result API. onCreateView reads the category and earlier picks from
 * arguments and copies the picks into selectedList, and onViewCreated builds the adapter and wires
 * the select-all box and the validate button. Row taps and the select-all box both edit
 * selectedList, keep the box in step with it, and then refresh the adapter, which holds the same
 * list. Validating posts the category and the selection under "requestCompanyCategory" and
 * dismisses the sheet.
 */
package company.picker

import android.os.Bundle
import companyform.BottomSheetShowListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.profile.CompanyCategory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import of.BottomSheetFilterSubItemsBinding

// Renders a list of companies inside the filter sheet
class CompanyPickerSheet : BottomSheetDialogFragment(), CompanyAdapter.OnCompanyClickListener {

    /**
     * These keys serve both for the incoming arguments and for the result bundle.
     */
    companion object {
        const val COMPANY_PARAM = "companyCategory"
        const val PRE_SELECTED_COMPANY_PARAM = "preSelectedCompany"
    }

    /**
     * Valid only from onCreateView until onDestroyView, and the !! uses rely on that window.
     */
    private var binding: BottomSheetFilterSubItemsBinding? = null

    private var companyCategory: CompanyCategory? = null

    private var preSelectedCompanies: ArrayList<CompanyCategory>? = null

    /**
     * Assigned only when activity and companyCategory are non-null, and refreshCompanyList reads
     * it.
     */
    private lateinit var companyAdapter: CompanyAdapter

    /**
     * The working selection, passed by reference to the adapter in refreshCompanyList.
     */
    private var selectedList: ArrayList<CompanyCategory> = arrayListOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        companyCategory = arguments?.getParcelable(COMPANY_PARAM)
        preSelectedCompanies = arguments?.getParcelableArrayList(PRE_SELECTED_COMPANY_PARAM)
        preSelectedCompanies?.let(selectedList::addAll)

        dialog?.setOnShowListener(BottomSheetShowListener(this, 2))
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        binding = BottomSheetFilterSubItemsBinding.inflate(layoutInflater, container)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { context ->
            companyCategory?.let { companyCategory ->
                companyAdapter = CompanyAdapter(
                    companyCategory.subCategories,
                    this@CompanyPickerSheet
                )
                binding!!.apply {
                    list.apply {
                        adapter = companyAdapter
                        layoutManager = LinearLayoutManager(context)
                    }
                }
            }
        }

        binding!!.apply {
            selectAllLayout.setOnClickListener {
                binding?.selectAllCheckBox?.toggle()
            }
            // Checking adds every subcategory not yet selected. Unchecking while all are selected
            // removes every subcategory, including ones picked one by one.
            selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // For example, subcategories A, B, C with only A selected give A, B, C, and
                    // filterNot keeps A from being added twice.
                    if (!selectedList.containsAll(companyCategory?.subCategories!!)) {
                        selectedList.addAll(companyCategory?.subCategories!!.filterNot(selectedList::contains))
                    }
                } else if (selectedList.containsAll(companyCategory?.subCategories!!)) {
                    selectedList.removeAll(companyCategory?.subCategories!!)
                }
                refreshCompanyList()
            }
            // The listener is already set, so a change to true here runs it. It finds every
            // subcategory selected, changes nothing and refreshes the list.
            selectAllCheckBox.isChecked =
                companyCategory != null && selectedList.containsAll(companyCategory?.subCategories!!)

            // The choices go to the filter screen, which listens on the same fragment manager.
            validateButton.setOnClickListener {
                parentFragmentManager.setFragmentResult("requestCompanyCategory", Bundle().apply {
                    putParcelable(COMPANY_PARAM, companyCategory)
                    putParcelableArrayList(PRE_SELECTED_COMPANY_PARAM, selectedList)
                })
                dismiss()
            }

            refreshCompanyList()

            title.text = companyCategory?.name
            // This sets the same value as above, so the listener does not run again.
            selectAllCheckBox.isChecked = companyCategory?.subCategories != null &&
                companyCategory?.subCategories?.let { selectedList.containsAll(it) } == true
        }
    }

    override fun onCompanyToggled(company: CompanyCategory) {
        // Membership is checked by equality, so a tap flips the item in or out. With A selected,
        // tapping B gives A, B.
        if (selectedList.contains(company)) {
            selectedList.remove(company)
        } else {
            selectedList.add(company)
        }
        // A state change here fires the select-all listener. Going from all selected to not all
        // leaves selectedList as it is, since not every subcategory is selected any more.
        binding!!.selectAllCheckBox.isChecked =
            companyCategory != null && selectedList.containsAll(companyCategory?.subCategories!!)
        refreshCompanyList()
    }

    fun refreshCompanyList() {
        // Selection is not part of the diffed list, so every row is rebound to show it.
        companyAdapter.selectedCompanies = selectedList
        companyAdapter.notifyDataSetChanged()
    }
}
