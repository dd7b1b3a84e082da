package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zenterel.zenterel.databinding.BottomSheetPartnershipBinding

/** The sheet the Jobs tab's school logo opens: the student's school (arguments schoolName, logoUri) partners with the app. */
class BottomSheetPartnershipDialogFragment : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetPartnershipBinding.inflate(inflater, container, false)
        binding.partnershipSchoolName.text = arguments?.getString("schoolName")
        Glide.with(binding.partnershipSchoolLogo).load(arguments?.getString("logoUri")).into(binding.partnershipSchoolLogo)
        return binding.root
    }
}
