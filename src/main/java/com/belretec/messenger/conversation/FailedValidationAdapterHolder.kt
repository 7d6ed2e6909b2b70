/*
 * Provides a lazily built Moshi factory that picks the SealedBase subtype from the JSON "type"
 * field. It maps "invalid-file" to InvalidFile and "form-field-submission-validation-failed" to
 * FormFieldSubmissionValidationFailed.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.FormFieldSubmissionValidationFailed
import com.belretec.messenger.form.without.conversation.data.entity.InvalidFile
import com.belretec.messenger.form.without.conversation.data.entity.SealedBase
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

val failedValidationAdapter: JsonAdapter.Factory by lazy {
    // No default value is set, so an unregistered label makes Moshi throw a JsonDataException.
    PolymorphicJsonAdapterFactory.of(SealedBase::class.java, "type")
        .withSubtype(InvalidFile::class.java, "invalid-file")
        .withSubtype(FormFieldSubmissionValidationFailed::class.java, "form-field-submission-validation-failed")
}
