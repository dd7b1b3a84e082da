package app.profile.location

import app.api.OneTimeValue
import com.zenterel.core.entities.profile.Location

/**
 * Checks whether the list of selected locations is empty or not.
 */
internal object LocationsNotEmptyMapper : (List<Location>) -> OneTimeValue<Boolean> {
  /**
   * Yields true for one or more locations and false for an empty list.
   */
  override fun invoke(locations: List<Location>) = OneTimeValue(locations.isNotEmpty())
}
