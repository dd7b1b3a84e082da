package optin

/** Where the shortlist opt-in was shown, by the label the tracked events give it. */
class OptinView(val label: String)
