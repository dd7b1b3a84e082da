package stateowners

/** AndroidX's saved-state registry owner, under the name the experience list uses. */
typealias ViewModelStoreOwnerAlt = androidx.savedstate.SavedStateRegistryOwner
