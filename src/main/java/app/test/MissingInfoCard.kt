/*
 * Card listing missing profile info; because it is a Set, each type appears at most once.
 */
package app.test

data class MissingInfoCard(val missingInfoList: Set<MissingInfoType>) : ProfileCard
