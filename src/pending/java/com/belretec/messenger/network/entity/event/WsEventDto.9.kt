package com.belretec.messenger.network.entity.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class WsEventDto {

    @JsonClass(generateAdapter = true)
    data class DeliverMessage(
        val payload: Payload
    ) : WsEventDto() {

        /**
         * Empty companion objects exist so extension functions can be declared on these types.
         */
        companion object

        /**
         * Subtypes carry no discriminator annotation here, so decoding a Payload needs a
         * polymorphic adapter registered elsewhere on the Moshi instance; generated adapters exist
         * only for the concrete subclasses.
         */
        sealed class Payload {

            @JsonClass(generateAdapter = true)
            data class FormRequest(
                @Json val formTitle: String? = null,
                @Json val formType: FormType,
                @Json val fields: List<Field>,
                @Json val preSubmit: PreSubmit? = null
            ) : Payload() {

                @JsonClass(generateAdapter = false)
                enum class FormType(val value: String) {
                    @Json(name = "default") DEFAULT("default"),
                    @Json(name = "contact-form") CONTACT_FORM("contact-form");

                    companion object
                }

                /**
                 * The type tag is fixed by each subclass constructor, never read from input. Type
                 * also lists EMAIL and FILES, but no Field subclass maps to them, so such fields
                 * have no concrete class to decode into.
                 */
                sealed class Field(
                    @Json val type: Type,
                    open val key: String,
                    open val placeholder: String?,
                    open val label: String?,
                    open val validations: List<Validation>
                ) {

                    @JsonClass(generateAdapter = false)
                    enum class Type(val value: String) {
                        @Json(name = "textfield") TEXT_FIELD("textfield"),
                        @Json(name = "textarea") TEXT_AREA("textarea"),
                        @Json(name = "email") EMAIL("email"),
                        @Json(name = "select") SELECT("select"),
                        @Json(name = "files") FILES("files");

                        companion object
                    }

                    @JsonClass(generateAdapter = true)
                    data class TextField(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>
                    ) : Field(Type.TEXT_FIELD, key, placeholder, label, validations)

                    @JsonClass(generateAdapter = true)
                    data class TextArea(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>
                    ) : Field(Type.TEXT_AREA, key, placeholder, label, validations)

                    @JsonClass(generateAdapter = true)
                    data class Select(
                        override val key: String,
                        override val placeholder: String?,
                        override val label: String?,
                        override val validations: List<Validation>,
                        val options: List<String>
                    ) : Field(Type.SELECT, key, placeholder, label, validations)
                }

                @JsonClass(generateAdapter = true)
                data class PreSubmit(
                    @Json val confirmation: Confirmation
                ) {
                    @JsonClass(generateAdapter = true)
                    data class Confirmation(
                        val question: String,
                        val buttons: List<Button>
                    )

                    @JsonClass(generateAdapter = true)
                    data class Button(
                        val label: String,
                        val action: Action
                    )

                    @JsonClass(generateAdapter = false)
                    enum class Action(val value: String) {
                        @Json(name = "submit") ACTION_SUBMIT("submit"),
                        @Json(name = "cancel") ACTION_CANCEL("cancel");

                        companion object
                    }
                }
            }

        }
    }

}
