package network

/** The cookie jar of the app's HTTP clients is the persisted [app.cookies.CookieStore]. */
typealias AppCookieJar = app.cookies.CookieStore
