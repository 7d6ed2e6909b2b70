package com.belretec.messenger.conversation

import java.util.UUID
import kotlin.jvm.internal.Intrinsics

object UuidGenerator {
    // The argument is the expression text reported if the generated value is null
    @JvmStatic
    fun generateUuid(expression: String): String {
        val uuid = UUID.randomUUID().toString()
        // Raises with the given expression text if the value is null, so the argument only shapes
        // the error message.
        Intrinsics.checkNotNullExpressionValue(uuid, expression)
        return uuid
    }
}
