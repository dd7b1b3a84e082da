package app.test

/**
 * Base for test list entries; subclasses override userToken and pass it up.
 */
abstract class TestItem(open val userToken: String) : TestListItem()
