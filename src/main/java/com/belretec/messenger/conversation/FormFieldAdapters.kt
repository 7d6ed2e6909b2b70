/*
 * Holds a Moshi factory that picks the FieldDto subtype from each JSON object's "type" property.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.FieldDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object FormFieldAdapters {
    val formFieldAdapterFactory: JsonAdapter.Factory by lazy {
        // No default subtype is registered, so a label outside these five makes Moshi throw a
        // JsonDataException. The factory is built once, on first access.
        PolymorphicJsonAdapterFactory.of(FieldDto::class.java, "type")
            .withSubtype(FieldDto.TextField::class.java, "textfield")
            .withSubtype(FieldDto.Select::class.java, "select")
            .withSubtype(FieldDto.Email::class.java, "email")
            .withSubtype(FieldDto.TextArea::class.java, "textarea")
            .withSubtype(FieldDto.Files::class.java, "files")
    }
}
