/*
 * Zero-argument factory that calls ContextSettingsFactory.create with the held context on each
 * invocation.
 */
package com.belretec.messenger.conversation

import android.content.Context

internal class ContextProviderLambda : Function0<Any> {
    private final val context: Context

    constructor(context: Context) {
        this.context = context
    }

    override fun invoke(): Any {
        return ContextSettingsFactory.create(this.context)
    }
}
