/*
 * Clears the loading flag, then republishes the view model's current items.
 */
package app.profile.ui

fun ProfileViewModel.displayProfilePictureError(){
    loading.setValue(false)
    itemsLiveData.setValue(items)
}
