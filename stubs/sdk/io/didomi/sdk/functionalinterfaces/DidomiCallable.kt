// Stand-in for the Didomi SDK's ready callback (see io/didomi/sdk/Didomi.kt).
package io.didomi.sdk.functionalinterfaces

fun interface DidomiCallable {
    fun call()
}
