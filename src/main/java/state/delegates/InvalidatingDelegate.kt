package state.delegates

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * A property delegate that invokes every registered callback whenever its value is set.
 *
 * @param initialValue Stored by the delegate; not read here.
 * @param value The initial value of the property.
 * @param callbacks A [CallbackRegistry] that holds the callbacks to invoke on change.
 */
public class InvalidatingDelegate(
    private val initialValue: Any?,
    value: Any?,
    private val callbacks: CallbackRegistry,
) : ObservableProperty<Any?>(value) {
    /**
     * Runs after the new value is stored, so callbacks reading the property see it.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?,
    ) {
        // Fires on every assignment, even when the new value equals the old.
        callbacks.listeners.forEach { it() }
    }
}
