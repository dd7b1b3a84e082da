package navargs

/** The navigation library's lazy arguments, under the name the date picker imports. */
typealias ArgsLazy<Args> = androidx.navigation.NavArgsLazy<Args>
