/*
 * Observer adapter that runs a Kotlin function on each LiveData change and exposes that function
 * as its delegate.
 */
package com.belretec.messenger.conversation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Observers wrapping the same function are treated as the same observer
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

    /**
     * Hashing the wrapped function keeps hashCode consistent with equals, so two wrappers of one
     * function collide as the same observer.
     */
    override fun hashCode(): Int = function.hashCode()

}
