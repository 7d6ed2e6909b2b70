/*
 * Supplies a Moshi adapter factory that decodes form error responses into the FormResponseError
 * subtype named by their "type" field.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.entity.FormEndpointNotFound
import com.belretec.messenger.form.without.conversation.data.entity.FormNotFound
import com.belretec.messenger.form.without.conversation.data.entity.FormNotIntegrated
import com.belretec.messenger.form.without.conversation.data.entity.FormResponseError
import com.belretec.messenger.form.without.conversation.data.entity.FormSubmissionFailed
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

val formResponseErrorAdapter: JsonAdapter.Factory by lazy {
    // Each label maps to exactly one subclass. No default is set, so JSON whose type label is not
    // listed here fails to decode. Because the property is lazy, the factory is built once, on
    // first access.
    PolymorphicJsonAdapterFactory.of(FormResponseError::class.java, "type")
        .withSubtype(FormEndpointNotFound::class.java, "form-endpoint-not-found")
        .withSubtype(FormNotIntegrated::class.java, "form-not-integrated")
        .withSubtype(FormNotFound::class.java, "form-not-found")
        .withSubtype(FormSubmissionFailed::class.java, "form-submission-failed")
}
