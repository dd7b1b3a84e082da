package app.event2

/**
 * Resolves the EventRemoteDataSource registered in repositoryModule to build the repository.
 */
object RepositoryDefinition : (ho.a_2, eo.a_2) -> EventRepository {
    override fun invoke(scope: ho.a_2, params: eo.a_2): EventRepository =
        EventRepository(scope.a(EventRemoteDataSource::class, null, null))
}
