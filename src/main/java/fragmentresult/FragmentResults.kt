package fragmentresult

import android.os.Bundle
import androidx.fragment.app.Fragment

/** Hands result to the screens listening for requestKey on this fragment's manager. */
fun Fragment.sendResult(requestKey: String, result: Bundle) = parentFragmentManager.setFragmentResult(requestKey, result)
