/*
 * Combines search options and page setting into one internal interface.
 */
package app.search.settings

internal interface SearchSettings: SearchOptions, PageSetter
