/*
 * Pairs any Result with a School, keeping the Result first with its type unchecked.
 */
package app.search.filter

import app.api.Result
import com.zenterel.core.entities.School

object ToSchoolPair : (Result<*>, School) -> Pair<*, School> {
  override fun invoke(p1: Result<*>, p2: School): Pair<*, School> = p1 to p2
}
