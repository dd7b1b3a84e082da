package app.extensions

import app.profile.Resume
import app.profile.SearchCriteria

/** A CV is filled once the profile gives its file's URL. */
fun Resume.isFilled() = url.isNotEmpty()

fun Resume.hasNoData() = !isFilled()

/** Search criteria are filled once a contract type, a job category or a place is chosen. */
fun SearchCriteria.isFilled() = contractTypes.isNotEmpty() || torvaVo.isNotEmpty() || locations.isNotEmpty()

fun SearchCriteria.hasNoData() = !isFilled()

/** A copy of the list with the first item that matches replaced by the given one (unchanged when none matches). */
fun <T> List<T>.replaceFirstMatching(item: T, predicate: (T) -> Boolean): List<T> =
    indexOfFirst(predicate).let { index -> if (index == -1) this else toMutableList().apply { set(index, item) } }
