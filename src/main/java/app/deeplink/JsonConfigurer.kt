package app.deeplink

/**
 * Turns on two options of the JSON builder.
 */
internal object JsonConfigurer : Function1<um.c_2, Unit> {
    /**
     * Sets only these two flags; other builder options are left untouched.
     */
    override fun invoke(p1: um.c_2) {
        p1.f = true
        p1.c = true
    }
}
