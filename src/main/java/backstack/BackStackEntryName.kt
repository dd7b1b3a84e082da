package backstack

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * The name of the fragment back stack entry at [index] as the screens read it, "<index>-<destination id>": the
 * navigation library names each entry by its NavBackStackEntry's id, so the destination is found on the back stack.
 */
fun Fragment.backStackName(index: Int): String? {
    val name = parentFragmentManager.getBackStackEntryAt(index).name
    val entry = findNavController().currentBackStack.value.find { it.id == name } ?: return name
    return "$index-${entry.destination.id}"
}
