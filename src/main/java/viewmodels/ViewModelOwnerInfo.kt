package viewmodels

/** Koin's view model owner (the store and the saved-state registry), under the name the experience list uses. */
typealias ViewModelOwnerInfo = org.koin.androidx.viewmodel.ViewModelOwner
