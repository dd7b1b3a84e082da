package navigation

import com.zenterel.zenterel.R

/**
 * A screen a form looks for on the fragment back stack when it closes, by its route (what a fragment back stack
 * entry's name ends with: "-" and the destination's id), with what to do when it is there.
 */
sealed class BackStackDestination(val route: String, val action: () -> Unit) {
    class ExperiencesList(action: () -> Unit) : BackStackDestination("-${R.id.experiencesListFragment}", action)
    class Profile(action: () -> Unit) : BackStackDestination("-${R.id.profileFragment}", action)
}
