/*
 * Immutable value holder pairing vertex filter attributes and a path set with one Link.
 */
package filter.hierarchy

data class HierarchicalFilter(
    private val attributes: Set<VertexFilterAttribute>,
    private val path: Set<String>,
    private val filter: Link
)
