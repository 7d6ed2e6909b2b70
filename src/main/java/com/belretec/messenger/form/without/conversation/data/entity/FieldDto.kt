/*
 * Models each kind of form field as a subclass of a sealed class, so a `when` over FieldDto can
 * cover every kind without an else branch. Each subclass overrides the shared properties and
 * passes a fixed Type constant up to the superclass, so `type` always matches the concrete class.
 */
package com.belretec.messenger.form.without.conversation.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * For FieldDto we'll be using a sealed class to model request field entities,
 * while allowing the rest of the application to work only with their superclass [FieldDto].
 *
 * [FieldDto] impose a contract to their subclasses where:
 * - The Type is defined in each subclass.
 */
sealed class FieldDto(
    val type: Type,
    open val fieldId: String,
    open val placeholder: String?,
    open val label: String?,
    open val validations: List<ValidationDto>,
) {
    /**
     * Single-line text field: it shares every property with TextArea and Email, and only the Type
     * constant sets them apart.
     */
    @JsonClass(generateAdapter = true)
    data class TextField(
        override val fieldId: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationDto>,
    ) : FieldDto(Type.TEXT_FIELD, fieldId, placeholder, label, validations)

    @JsonClass(generateAdapter = true)
    data class TextArea(
        override val fieldId: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationDto>,
    ) : FieldDto(Type.TEXT_AREA, fieldId, placeholder, label, validations)

    @JsonClass(generateAdapter = true)
    data class Email(
        override val fieldId: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationDto>,
    ) : FieldDto(Type.EMAIL, fieldId, placeholder, label, validations)

    /**
     * Adds the list of choices to the shared properties; `options` is non-null but may be empty.
     */
    @JsonClass(generateAdapter = true)
    data class Select(
        override val fieldId: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationDto>,
        val options: List<Option>
    ) : FieldDto(Type.SELECT, fieldId, placeholder, label, validations) {

        /**
         * Label and value are both non-null, so Moshi's generated adapter throws if either is
         * missing or null in the JSON.
         */
        @JsonClass(generateAdapter = true)
        data class Option(
            val label: String,
            val value: String
        )
    }

    /**
     * Adds three nullable texts for the upload section; any of them may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Files(
        override val fieldId: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationDto>,
        val description: String?,
        val uploadFailedWarning: String?,
        val addFileLabel: String?,

        ) : FieldDto(Type.FILES, fieldId, placeholder, label, validations)

    @JsonClass(generateAdapter = false)
    enum class Type(val value: String) {
        @Json(name = "textfield")
        TEXT_FIELD("textfield"),

        @Json(name = "textarea")
        TEXT_AREA("textarea"),

        @Json(name = "email")
        EMAIL("email"),

        @Json(name = "select")
        SELECT("select"),

        @Json(name = "files")
        FILES("files");

        /**
         * An empty companion object lets extension functions be declared on Type.Companion.
         */
        companion object
    }
}
