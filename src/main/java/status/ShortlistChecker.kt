package status

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/**
 * The back step of a screen reached from another one: check goes back to the screen under the caller, and its answer
 * tells whether there was one (else the caller leaves the flow its own way).
 */
object ShortlistChecker {
    fun check(caller: Fragment): Answer = Answer(caller.findNavController().popBackStack())

    class Answer(private val wentBack: Boolean) {
        fun isShortlistable() = wentBack
    }
}
