/*
 * Uninstantiable class, private constructor, holding only an empty companion object.
 */
package settings

class SettingsCompanion private constructor() {
    companion object
}
