package app.results

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentResultListener
import com.zenterel.profile.criteria.location.LocationCriteriaFragment

/** The place chosen in the place sheet, added to the location step's locations (as the edit screen's listener does). */
class LocationChoiceListener(private val activity: FragmentActivity, private val fragment: LocationCriteriaFragment) :
    FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        bundle.getString("com.zenterel.sharedcomponents.places.BottomSheetLocationFragment::resultItemChoice")
            ?.let(fragment.viewModel::getPlaceDetails)
        activity.supportFragmentManager.clearFragmentResult(requestKey)
    }
}
