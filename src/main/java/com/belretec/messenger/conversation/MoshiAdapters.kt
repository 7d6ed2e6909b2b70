package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.ParameterizedType

object MoshiAdapters {
    @JvmStatic
    fun <T> createAdapter(
        moshi: Moshi,
        type: ParameterizedType,
        label: String,
        anyDiscriminator: String
    ): JsonAdapter<T> {
        // Moshi may return null here; that case is turned into an exception.
        val adapter: JsonAdapter<T>? = moshi.adapter(type, emptySet(), label)
        // A missing adapter fails with the given expression text in the message
        return adapter ?: throw NullPointerException("$anyDiscriminator must not be null")
    }
}
