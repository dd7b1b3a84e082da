package app.event2

object ApiModuleDefinition : (do_.a_2) -> Unit {
    override fun invoke(module: do_.a_2) {
        val mapping = EventApiProvider

        // Single definition of the event API
        val beanDefinition = zn.a_2(
            go.a_2.f,
            EventService::class,
            null,
            mapping,
            1
        )

        val indexKey = ac.b_2.f0(beanDefinition.b, null, go.a_2.f)
        val instanceFactory = a7.b_2.d(beanDefinition, module, indexKey, false)

        // The factory is added to module.b only when module.a is true; otherwise this definition
        // is not registered.
        if (module.a) module.b.add(instanceFactory)
    }
}
