package app.search.filter

// Only the first value is checked; the second one is ignored.
object IsFirstValueOne : (Int, Int) -> Boolean {
  /**
   * True only for exactly 1; zero, negatives and larger values give false.
   */
  override fun invoke(p1: Int, p2: Int): Boolean = p1 == 1
}
