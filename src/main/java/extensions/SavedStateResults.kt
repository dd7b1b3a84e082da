package extensions

import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

/** The value another destination hands back to this one under [key]; null when the screen is not in a back stack entry. */
fun <T> Fragment.getStateLiveData(key: String): MutableLiveData<T>? =
    NavHostFragment.findNavController(this).currentBackStackEntry?.savedStateHandle?.getLiveData(key)
