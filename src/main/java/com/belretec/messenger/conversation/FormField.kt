/*
 * Models the fields of a form as parcelable values, so they can be put into Android bundles and
 * intents. The open base class holds the shared properties and a type tag. Each of the five data
 * subclasses fixes that tag and passes its own overriding properties up to the base constructor.
 * Only the select and file-upload fields add extra data: the options, and the file texts.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
open class FormField(
    val type: FieldType,
    open val key: String,
    open val placeholder: String?,
    open val label: String?,
    open val validations: List<ValidationError>
) : Parcelable {

    /**
     * Returns true as soon as one entry is a ValidationError.RequiredError; an empty validations
     * list yields false.
     */
    fun hasRequiredValidation() = validations.any { it is ValidationError.RequiredError }

    /**
     * Each constant carries a lowercase string value, and each subclass below passes one fixed
     * constant, so SelectField, for example, always reports SELECT.
     */
    enum class FieldType(val value: String) {
        TEXT_FIELD("textfield"),
        TEXT_AREA("textarea"),
        EMAIL("email"),
        SELECT("select"),
        FILES("files")
    }

    @Parcelize
    data class TextField(
        override val key: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationError>
    ) : FormField(FieldType.TEXT_FIELD, key, placeholder, label, validations)

    @Parcelize
    data class TextAreaField(
        override val key: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationError>
    ) : FormField(FieldType.TEXT_AREA, key, placeholder, label, validations)

    @Parcelize
    data class EmailField(
        override val key: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationError>
    ) : FormField(FieldType.EMAIL, key, placeholder, label, validations)

    @Parcelize
    data class SelectField(
        override val key: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationError>,
        val options: List<String>
    ) : FormField(FieldType.SELECT, key, placeholder, label, validations)

    @Parcelize
    data class FilesField(
        override val key: String,
        override val placeholder: String?,
        override val label: String?,
        override val validations: List<ValidationError>,
        val description: String?,
        val uploadFailedWarning: String?,
        val addFileLabel: String?
    ) : FormField(FieldType.FILES, key, placeholder, label, validations)
}
