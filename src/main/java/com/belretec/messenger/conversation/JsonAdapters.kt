/*
 * Thin helper that asks Moshi for an adapter with no qualifier annotations.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object JsonAdapters {
    fun <T> adapterFor(moshi: Moshi, clazz: Class<out T>, name: String, message: String): JsonAdapter<T> {
        val type: Set<Annotation> = emptySet<Annotation>();
        // name is passed as Moshi's field-name argument, and message is not read.
        return moshi.adapter(clazz, type, name);
    }
}
