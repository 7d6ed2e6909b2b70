package com.belretec.messenger.network.entity.event

import com.belretec.messenger.conversation.FormLabel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

abstract class WsEventDto(private val id: String) {

  @JsonClass(generateAdapter = true)
  class DeliverMessage(private val id: String) : WsEventDto(id) {

    sealed class Payload {

      @JsonClass(generateAdapter = true)
      data class FormRequest(val content: Content) : Payload() {

        @JsonClass(generateAdapter = true)
        data class Content(
            @Json val id: String,
            @Json val labels: FormLabel?,
            @Json val fields: List<Field>,
            @Json val preSubmit: PreSubmit?,
            @Json val formVersion: Int?,
            @Json val formType: FormType?
        )

        @JsonClass(generateAdapter = false)
        enum class FormType(val value: String) {
          @Json(name = "default") DEFAULT("default"),
          @Json(name = "contact-form") CONTACT_FORM("contact-form");

          /**
           * Empty companion object, present so extensions can hang off FormType.Companion.
           */
          companion object
        }

        /**
         * Each subclass passes its own fixed Type constant, so type always matches the concrete
         * class; Moshi cannot pick a subclass of this sealed class without a separate polymorphic
         * adapter.
         */
        sealed class Field(
            val type: Type,
            open val key: String,
            open val placeholder: String?,
            open val label: String?,
            open val validations: List<Validation>
        ) {
          @JsonClass(generateAdapter = true)
          data class Email(
              override val key: String,
              override val placeholder: String?,
              override val label: String?,
              override val validations: List<Validation>
          ) : Field(Type.EMAIL, key, placeholder, label, validations)

          @JsonClass(generateAdapter = true)
          data class Files(
              override val key: String,
              override val placeholder: String?,
              override val label: String?,
              override val validations: List<Validation>,
              val description: String?,
              val uploadFailedWarning: String?,
              val addFileLabel: String?
          ) : Field(Type.FILES, key, placeholder, label, validations)

          @JsonClass(generateAdapter = false)
          enum class Type(val value: String) {
            @Json(name = "textfield") TEXT_FIELD("textfield"),
            @Json(name = "textarea") TEXT_AREA("textarea"),
            @Json(name = "email") EMAIL("email"),
            @Json(name = "select") SELECT("select"),
            @Json(name = "files") FILES("files");

            /**
             * Empty companion object; it gives the enum a static receiver, so extension functions
             * such as lookups by value can be declared on Type.Companion.
             */
            companion object
          }
        }
      }
    }
  }
}
