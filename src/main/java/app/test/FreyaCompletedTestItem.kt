/*
 * Finished Freya test record; equality compares the token, date, result URL and every results
 * entry.
 */
package app.test

data class FreyaCompletedTestItem(override val userToken: String,
                                  val completedOn: String,
                                  val resultUrl: String,
                                  val results: Map<String, Int>) : TestItem(userToken)
