/*
 * Carries a list of experiment strings, compared by list contents.
 */
package app.applicationtype

data class Experiments(val experiments: List<String>) : ConsentChoice
