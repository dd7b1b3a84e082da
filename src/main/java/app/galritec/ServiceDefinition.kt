package app.galritec

internal object ServiceDefinition : (ho.a_2, eo.a_2) -> GalriTecRemoteDataSource {
    override fun invoke(s: ho.a_2, p: eo.a_2): GalriTecRemoteDataSource {
        // The cast throws if the lookup yields null, so GalriTecApi must be registered before this
        // runs.
        return GalriTecRemoteDataSource(s.a(GalriTecApi::class, null, null) as GalriTecApi)
    }
}
