// Stand-in for the Unleash proxy client SDK (see io/getunleash/UnleashClient.kt): one toggle as the proxy sends it.
package io.getunleash.data

data class Variant(val name: String, val enabled: Boolean = false)

data class Toggle(val name: String, val enabled: Boolean, val variant: Variant = Variant("disabled"))
