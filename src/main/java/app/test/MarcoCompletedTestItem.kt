/*
 * Finished Marco test record, which carries name and description text instead of a results map.
 */
package app.test

data class MarcoCompletedTestItem(override val userToken: String,
                                  val completedOn: String,
                                  val resultUrl: String,
                                  val name: String,
                                  val description: String) : TestItem(userToken)
