package app.detail

/**
 * A [StickyItem] section
 *
 * @see StickyItem
 */
abstract class SectionItem : StickyItem()
