/*
 * Supplies the view model's current study year value, converted with toString, on each call.
 */
package app.profile.editing

class EditProfileViewModelLambda(val vm: EditProfileViewModel) : () -> String {
    override fun invoke(): String {
        return vm.studyYear.value.toString()
    }
}
