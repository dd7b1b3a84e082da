package qualifiers

/** Koin's qualifier by name, under the name the experience list uses. */
typealias NamedQualifier = org.koin.core.qualifier.StringQualifier
