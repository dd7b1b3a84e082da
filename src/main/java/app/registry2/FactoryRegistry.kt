/*
 * Keeps factories keyed by a string mapping, alongside sets of subscriptions and observers.
 */
package app.registry2

import app.factory.Factory
import app.factory.Subscription
import app.registry.Observer
import app.util.AppHelpers

/**
 * Registry to store Factories mapped with a tag.
 */
class FactoryRegistry(
    val debug: Boolean
) {

    var subscriptions: HashSet<Subscription<*>> = HashSet()
    val factories: HashMap<String, Factory<*>>
    val observers: HashSet<Observer> = HashSet()

    init {
        factories = HashMap()
    }

    constructor() : this(false) {}

    /**
     * Without overwrite, an existing mapping is passed to AppHelpers.throwDuplicateDefinition;
     * with overwrite, the new factory replaces the old one.
     */
    fun register(mapping: String, factory: Factory<*>, overwrite: Boolean) {
        if (!overwrite) {
            if (factories.containsKey(mapping)) {
                AppHelpers.throwDuplicateDefinition(factory, mapping)
            }
        }
        factories[mapping] = factory
    }
}
