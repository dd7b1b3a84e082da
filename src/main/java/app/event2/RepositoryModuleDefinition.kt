package app.event2

/**
 * Registers the remote data source first, then the repository that resolves it. Each definition is
 * keyed through ac.b_2.f0 and added only when module.a is true.
 */
object RepositoryModuleDefinition : (do_.a_2) -> Unit {
    override fun invoke(module: do_.a_2) {
        val mapping = RemoteDataSourceDefinition

        // Single definition of the remote data source
        val beanDefinition = zn.a_2(
            go.a_2.f,
            EventRemoteDataSource::class,
            null,
            mapping,
            1
        )

        val indexKey = ac.b_2.f0(beanDefinition.b, null, go.a_2.f)
        val instanceFactory = a7.b_2.d(beanDefinition, module, indexKey, false)

        if (module.a) module.b.add(instanceFactory)

        val mapping2 = RepositoryDefinition

        // Single definition of the repository
        val beanDefinition2 = zn.a_2(
            go.a_2.f,
            EventRepository::class,
            null,
            mapping2,
            1
        )

        val indexKey2 = ac.b_2.f0(beanDefinition2.b, null, go.a_2.f)
        val instanceFactory2 = a7.b_2.d(beanDefinition2, module, indexKey2, false)

        if (module.a) module.b.add(instanceFactory2)

    }
}
