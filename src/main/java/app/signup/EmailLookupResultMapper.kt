/*
 * Turns an email lookup response into an EmailLookup that keeps only its valid flag;
 * SignUpRepository.verifyEmail uses the shared instance.
 */
package app.signup

import app.model.EmailLookup
import com.zenterel.core.entities.EmailLookupResponse

class EmailLookupResultMapper : (EmailLookupResponse) -> EmailLookup {
  override fun invoke(p1: EmailLookupResponse): EmailLookup {
    return EmailLookup(p1.valid)
  }

  companion object {
    @JvmField
    val instance = EmailLookupResultMapper()
  }
}
