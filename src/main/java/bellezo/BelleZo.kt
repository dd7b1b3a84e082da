package bellezo

import marco.MarcoResult
import result.model.ProfessionalResult

/**
 * Gathers Freya and Marco result data.
 */
data class BelleZo(val freyaResult: ProfessionalResult? = null, val marcoResult: MarcoResult? = null)
