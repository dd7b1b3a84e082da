package app.galritec

internal object FactoryDefinition : (ho.a_2, eo.a_2) -> AppGalriTecRepository {
    override fun invoke(s: ho.a_2, p: eo.a_2): AppGalriTecRepository {
        // The parameters p are never read; the data source comes only from the scope s.
        val remoteDataSource = s.a(GalriTecRemoteDataSource::class, null, null) as GalriTecRemoteDataSource
        return AppGalriTecRepository(remoteDataSource)
    }
}
