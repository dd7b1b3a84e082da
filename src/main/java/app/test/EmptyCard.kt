/*
 * Singleton profile card with no data; every reference is the same instance.
 */
package app.test

object EmptyCard : ProfileCard
