package ixritix

/**
 * Exposes getIxriTix() as a () -> Unit callback.
 */
class GetIxriTixFunction(private val receiver: IxriTixViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.getIxriTix()
    }
}
