package arguments

/** Navigation's lazy arguments of a destination, under the name the experience screens use. */
typealias ArgsLazy<Args> = androidx.navigation.NavArgsLazy<Args>
