/*
 * Extends KoinScopeOwner so implementers also expose a KoinScope alongside the koin runtime.
 */
package koin.core

import scope.KoinScope

interface KoinTypedOwner : KoinScopeOwner {

    val scope: KoinScope
}
