package app.event2

/**
 * Resolves the EventService registered by apiModule to build the remote data source.
 */
object RemoteDataSourceDefinition : (ho.a_2, eo.a_2) -> EventRemoteDataSource {
    override fun invoke(scope: ho.a_2, params: eo.a_2): EventRemoteDataSource =
        EventRemoteDataSource(service = scope.a(EventService::class, null, null))
}
