package language

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** Goes back to the screen that opened the language editor (the completion screen, which waits for it). */
class BackStackCallback(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.findNavController().popBackStack()
    }
}
