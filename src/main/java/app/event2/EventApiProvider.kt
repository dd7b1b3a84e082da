package app.event2

/**
 * Builds EventService by passing its Java class to b on the resolved to.z_2.
 */
object EventApiProvider : (ho.a_2, eo.a_2) -> EventService {
    override fun invoke(scope: ho.a_2, params: eo.a_2): EventService =
        scope.a<to.z_2>(to.z_2::class, null, null).b(EventService::class.java)
}
