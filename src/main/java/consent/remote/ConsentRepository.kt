/*
 * Holds the consent data source; callers reach its methods through the public dataSource property.
 */
package consent.remote

class ConsentRepository(
    val dataSource: ConsentRemoteDataSource
)
