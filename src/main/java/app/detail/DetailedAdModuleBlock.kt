package app.detail

import app.analytics.AnalyticsEvents
import app.bottomsheet.JobAdViewModel
import app.click.SimplifiedApplicationViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import unnamed.ListFormatter2

object DetailedAdModuleBlock : Function1<Module, Unit> {

    /**
     * Registers three view models as Koin factories in the root scope, so each injection builds a
     * new instance.
     */
    override fun invoke(moduleRegistry: Module) {

        val detailedAdViewModelFactory = DetailedAdViewModelFactory
        val rootScoped = ScopeRegistry.rootScopeQualifier

        with(moduleRegistry) {
            // Each definition pairs a type with its factory object; parameters are supplied at
            // injection time.
            val beanDefinition = BeanDefinition(
                rootScoped,
                DetailedAdViewModel::class,
                null,
                detailedAdViewModelFactory,
                Kind.Factory
            )
            // Keyed by primary type and root scope, with no qualifier.
            ListFormatter2.declare(beanDefinition, this, AnalyticsEvents.indexKey(beanDefinition.primaryType, null, rootScoped), false)
        }

        val jobApplyViewModelFactory = JobApplyViewModelFactory

        with(moduleRegistry) {
            val beanDefinition = BeanDefinition(
                rootScoped,
                JobAdViewModel::class,
                null,
                jobApplyViewModelFactory,
                Kind.Factory
            )
            ListFormatter2.declare(beanDefinition, this, AnalyticsEvents.indexKey(beanDefinition.primaryType, null, rootScoped), false)
        }

        val contentViewModelFactory = ContentViewModelFactory

        with(moduleRegistry) {
            val beanDefinition = BeanDefinition(
                rootScoped,
                SimplifiedApplicationViewModel::class,
                null,
                contentViewModelFactory,
                Kind.Factory
            )
            ListFormatter2.declare(beanDefinition, this, AnalyticsEvents.indexKey(beanDefinition.primaryType, null, rootScoped), false)

        }
    }
}
