/*
 * A failure with code 400 that carries an organization domain, shown by its custom toString.
 */
package app.errors2

import app.api.Result

data class BypassSsoError(val organizationDomain: String) : Result.Failure(400, "Bypass SSO") {

    override fun toString(): String = "ErrorByPassProvider(organizationDomain=$organizationDomain)"
}
