package app.search.location

import android.os.Bundle
import androidx.navigation.NavDirections
import com.zenterel.zenterel.R

class LocationFilterFragmentDirections {

  data class ActionLocationFilterFragmentToEditLocationFilterFragment(
    val placeId: String? = "null"
  ) : NavDirections {

    override fun getActionId(): Int {
      return R.id.action_locationFilterFragment_to_editLocationFilterFragment;
    }

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The key is always written, so a null placeId arrives as a present key and fromBundle
      // returns null, not "null".
      result.putString("placeId", this.placeId)
      return result
    }
  }

  companion object
}
