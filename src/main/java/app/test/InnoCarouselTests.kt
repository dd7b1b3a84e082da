/*
 * Data-class profile card whose equality compares its list of TestItem2 entries.
 */
package app.test

data class InnoCarouselTests(@JvmField val tests: List<TestItem2>) : ProfileCard {
    override fun toString(): String = "TestInnoCarrousel(tests=$tests)"
}
