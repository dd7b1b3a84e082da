/*
 * Wraps a nullable page token string; as a plain class, two instances compare by identity.
 */
package app.jobs

class PageToken(val token: String?)
