package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Base for the validation rules a field carries; each subclass fixes its own rule type, so type
 * and concrete class always agree.
 */
@Parcelize
open class FieldRule(
    val type: ValidationRule,
    open val errorMessage: String,
) : Parcelable {

    /**
     * label repeats the constant's name, so renaming a constant never changes its label.
     */
    enum class ValidationRule(val label: String) {
        OPTIONAL("OPTIONAL"),
        REQUIRED("REQUIRED"),
        MAX_SINGLE_FILE_SIZE("MAX_SINGLE_FILE_SIZE"),
        MAX_TOTAL_FILE_SIZE("MAX_TOTAL_FILE_SIZE"),
        MIME_TYPES("MIME_TYPES"),
        MAX_TEXT_SIZE("MAX_TEXT_SIZE"),
        REGEX("REGEX")
    }

    @Parcelize
    data class Optional(
        override val errorMessage: String,
    ) : FieldRule(ValidationRule.OPTIONAL, errorMessage)

    @Parcelize
    data class Required(
        override val errorMessage: String,
    ) : FieldRule(ValidationRule.REQUIRED, errorMessage)

    @Parcelize
    data class MaxSingleFileSize(
        override val errorMessage: String,
        val limit: Long
    ) : FieldRule(ValidationRule.MAX_SINGLE_FILE_SIZE, errorMessage)

    @Parcelize
    data class MaxTotalFileSize(
        override val errorMessage: String,
        val limit: Long
    ) : FieldRule(ValidationRule.MAX_TOTAL_FILE_SIZE, errorMessage)

    @Parcelize
    data class MimeTypes(
        override val errorMessage: String,
        val validMimeTypes: List<String>
    ) : FieldRule(ValidationRule.MIME_TYPES, errorMessage)

    /**
     * limit is private, so this rule's bound is not readable from outside the class.
     */
    @Parcelize
    data class MaxTextSize(
        override val errorMessage: String,
        private val limit: Long
    ) : FieldRule(ValidationRule.MAX_TEXT_SIZE, errorMessage)

    /**
     * Only value is parcelled; the compiled regex is rebuilt from it, so an invalid pattern throws
     * on construction and again on unparcelling.
     */
    @Parcelize
    data class Regex(
        override val errorMessage: String,
        private val value: String,
    ) : FieldRule(ValidationRule.REGEX, errorMessage) {

        // Compiled from value; rebuilt after unparcelling
        @IgnoredOnParcel
        val regex: kotlin.text.Regex = kotlin.text.Regex(value)
    }
}
