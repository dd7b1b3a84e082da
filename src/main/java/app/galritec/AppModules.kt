package app.galritec

/**
 * featureModule depends on coreModule, because ServiceDefinition looks up the GalriTecApi that
 * only FirstModuleDefinition registers.
 */
object AppModules {
    val coreModule = ba.b1_2.e0(FirstModuleDefinition)
    val featureModule = ba.b1_2.e0(SecondModuleDefinition)

}

internal object FirstModuleDefinition : (do_.a_2) -> Unit {
    override fun invoke(p: do_.a_2) {
        val definition = zn.a_2(go.a_2.f, GalriTecApi::class, null, GalriTecApiProvider, 1)
        val factory = a7.b_2.d(definition, p, ac.b_2.f0(definition.b, null, go.a_2.f), false)
        // The factory is always built, but it is kept in p.b only when p.a holds.
        if (p.a) {
            p.b.add(factory)
        }
    }
}

internal object SecondModuleDefinition : (do_.a_2) -> Unit {
    override fun invoke(p: do_.a_2) {
        val definition = zn.a_2(go.a_2.f, GalriTecRemoteDataSource::class, null, ServiceDefinition, 1)
        val factory = a7.b_2.d(definition, p, ac.b_2.f0(definition.b, null, go.a_2.f), false)
        if (p.a) {
            p.b.add(factory)
        }
        // The repository is registered under GalriTecRepository, while FactoryDefinition builds an
        // AppGalriTecRepository from the data source registered above.
        val definition2 = zn.a_2(go.a_2.f, GalriTecRepository::class, null, FactoryDefinition, 1)
        val factory2 = a7.b_2.d(definition2, p, ac.b_2.f0(definition2.b, null, go.a_2.f), false)
        if (p.a) {
            p.b.add(factory2)
        }
    }
}
