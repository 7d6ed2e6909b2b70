/*
 * Supplies a Moshi adapter factory that decodes validation JSON into the ValidationDto subtype
 * named by its "type" field. The factory is built lazily on first access to
 * formFieldValidationAdapter, and that same instance is returned afterwards.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.ValidationDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

object ValidationAdapters {

    private val validationAdapter = lazy {
        PolymorphicJsonAdapterFactory.of(ValidationDto::class.java, "type")
            .withSubtype(ValidationDto.Regex::class.java, ValidationDto.Type.REGEX.stringValue)
            .withSubtype(ValidationDto.MimeTypes::class.java, ValidationDto.Type.MIME_TYPES.stringValue)
            .withSubtype(ValidationDto.Required::class.java, ValidationDto.Type.REQUIRED.stringValue)
            .withSubtype(ValidationDto.MaxSingleFileSize::class.java, ValidationDto.Type.MAX_SINGLE_FILE_SIZE.stringValue)
            .withSubtype(ValidationDto.MaxTotalFilesSize::class.java, ValidationDto.Type.MAX_TOTAL_FILE_SIZE.stringValue)
            .withSubtype(ValidationDto.MaxTextSize::class.java, ValidationDto.Type.MAX_TEXT_SIZE.stringValue)
            .withDefaultValue(ValidationDto.Optional)
    }

    val formFieldValidationAdapter: JsonAdapter.Factory get() = validationAdapter.value
}
