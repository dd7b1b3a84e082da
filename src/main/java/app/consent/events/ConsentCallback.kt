/*
 * Declares the single callback notified when the user's consent changes.
 */
package app.consent.events

interface ConsentCallback {
    fun onConsentChanged()
}
