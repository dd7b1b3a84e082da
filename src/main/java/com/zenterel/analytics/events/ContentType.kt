/*
 * Kinds of content or screen, each carrying a snake_case string in wireName. With no SerialName
 * set, the serializer encodes the constant names rather than wireName.
 */
package com.zenterel.analytics.events

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(val wireName: String) {
    Shortlist("shortlist"),
    Event("event"),
    Events("events"),
    JobOffer("job_offer"),
    JobOffers("job_offers"),
    Onboarding("onboarding"),
    Feed("feed"),
    SignUp("sign_up"),
    SignIn("sign_in"),
    Profiles("profiles"),
    Saved("saved"),
    Landing("landing");
}
