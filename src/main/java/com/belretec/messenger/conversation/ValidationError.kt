/*
 * Models validation failures as a parcelable base class that holds an ErrorType and a message.
 * There is one data subclass for each rule, and it adds that rule's parameters, such as size
 * limits, allowed MIME types or a regex pattern. Each subclass fixes its type in the super call
 * and overrides errorMessage with the same value it passes up. Because they are data classes,
 * subclasses compare by their own constructor fields only.
 */
package com.belretec.messenger.conversation

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
open class ValidationError(
    val type: ErrorType,
    open val errorMessage: String,
) : Parcelable {

    /**
     * label is the rule's name as the server writes it, which failed validations carry.
     */
    enum class ErrorType(val label: String) {
        OPTIONAL("optional"),
        REQUIRED("required"),
        MAX_SINGLE_FILE_SIZE("max-single-file-size"),
        /**
         * This label says "files" in the plural, unlike the constant's name.
         */
        MAX_TOTAL_FILE_SIZE("max-total-files-size"),
        MIME_TYPES("mime-types"),
        MAX_TEXT_SIZE("max-text-size"),
        REGEX("regex")
    }

    @Parcelize
    data class OptionalError(
        override val errorMessage: String,
    ) : ValidationError(ErrorType.OPTIONAL, errorMessage)

    @Parcelize
    data class RequiredError(
        override val errorMessage: String,
    ) : ValidationError(ErrorType.REQUIRED, errorMessage)

    @Parcelize
    data class MaxSingleFileSizeError(
        override val errorMessage: String,
        val limit: Long
    ) : ValidationError(ErrorType.MAX_SINGLE_FILE_SIZE, errorMessage)

    @Parcelize
    data class MaxTotalFileSizeError(
        override val errorMessage: String,
        val limit: Long
    ) : ValidationError(ErrorType.MAX_TOTAL_FILE_SIZE, errorMessage)

    @Parcelize
    data class MimeTypesError(
        override val errorMessage: String,
        val validMimeTypes: List<String>
    ) : ValidationError(ErrorType.MIME_TYPES, errorMessage)

    /**
     * limit is private, so callers can read only the message, but limit still counts in equality
     * and is written to the parcel.
     */
    @Parcelize
    data class MaxTextSizeError(
        override val errorMessage: String,
        private val limit: Long
    ) : ValidationError(ErrorType.MAX_TEXT_SIZE, errorMessage)

    /**
     * Building this class, whether directly or by unparcelling, throws PatternSyntaxException if
     * value is not a valid pattern.
     */
    @Parcelize
    data class RegexError(
        override val errorMessage: String,
        private val value: String,
    ) : ValidationError(ErrorType.REGEX, errorMessage) {

        // Compiled from value; rebuilt after unparcelling
        @IgnoredOnParcel
        val regex: kotlin.text.Regex = kotlin.text.Regex(value)
    }
}
