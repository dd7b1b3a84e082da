/*
 * Shows a bottom sheet listing the date strings passed in the "dates" argument, with
 * "selectedDate" as the starting selection, and shows the save button only while the clicked row
 * differs from that starting selection. The view binding exists only between onCreateView and
 * onDestroyView. onViewCreated reads the arguments, builds the adapter, and wires the close and
 * save buttons, so every binding!! there relies on the view still being alive.
 */
package app.criteria.beginning

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.R
import com.zenterel.zenterel.databinding.BottomSheetBeginningBinding as RecyclerContainerBinding
import textinput.endicon.ResetClickListener

class BeginningCriteriaBottomSheet : BottomSheetDialogFragment() {

    private var binding: RecyclerContainerBinding? = null
    var dates:  ArrayList<String>? = null
    private var selectedDate: String? = null
    lateinit var adapter: BeginningCriteriaAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = layoutInflater.inflate(R.layout.bottom_sheet_beginning, null, false)
        binding = RecyclerContainerBinding.bind(rootView)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment does not keep the destroyed view hierarchy; any
        // later binding!! access would throw.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.apply {
            //Force bottom sheet to be fully expanded
            setOnShowListener(BottomSheetOnShowListener.beginningCriteriaListener)
            window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        dates = arguments?.getStringArrayList("dates")
        selectedDate = arguments?.getString("selectedDate")
        // With no activity or no "dates" argument the lateinit adapter is never assigned, so
        // reading it afterwards would throw.
        activity?.let { context ->
            dates?.let { dateList ->
                //Only set recyclerview content if we have available data
                val selectedPosition = dateList.indexOf(selectedDate)
                adapter = BeginningCriteriaAdapter(selectedPosition) { position ->
                    dates?.let { datesList ->
                        val originalSelectionIndex = datesList.indexOf(selectedDate)
                        //Show the save button only when the selection differs from the original one
                        binding!!.bottomSheetBeginningTvSave.visibility = if (position != originalSelectionIndex) View.VISIBLE else View.GONE
                    }
                }
                adapter.submitList(dateList)
                binding!!.bottomSheetBeginningRv.apply {
                    adapter = this@BeginningCriteriaBottomSheet.adapter
                    layoutManager = LinearLayoutManager(context)
                }
            }
        }

        binding!!.bottomSheetBeginningBtClose.setOnClickListener(ResetClickListener(this, 8))
        binding!!.bottomSheetBeginningTvSave.setOnClickListener(RouterClickListener(this, 5))
    }

    companion object
}
