package com.belretec.messenger.conversation

import androidx.annotation.StringRes
import com.belretec.messenger.R

class FormFieldValidator {

    /**
     * Validates the given value for the field and shows the appropriate error message
     * or hides the error message container.
     */
    fun validateInput(
        input: ItemListView,
        field: FormField,
        acceptEmpty: Boolean
    ): Boolean {
        val value = input.getTitle()
        val files = input.getItems()

        // If there are no validations, or acceptEmpty is set and the value is empty, resolve successfully
        if (field.validations.isEmpty() || (acceptEmpty && value.isNullOrEmpty())) {
            // Hiding the error here means an empty value passes when acceptEmpty is
            // true, even if the field is required.
            input.clearError()
            return true
        }

        var isSuccessful = true
        var errorMessageRes: Int? = null

        for (validation in field.validations) {
            when (validation) {
                is ValidationError.RequiredError -> {
                    // Fails when the value is blank, or when a non-null file list has no file that
                    // passes validateFile; an empty file list also fails.
                    val usesFileUpload = (value?.isBlank() == true) || (files != null && files.map {
                        validateFile(
                            it,
                            field
                        )
                    }
                        .none { it is ValidationResult.Success })
                    if (usesFileUpload) {
                        isSuccessful = false
                        errorMessageRes = R.string.dixa_form_required_error
                    }
                }
                is ValidationError.RegexError -> {
                    // A null value fails the regex check.
                    if (value == null || !validation.regex.matches(value)) {
                        isSuccessful = false
                        errorMessageRes = R.string.dixa_form_regex_error
                    }
                }
                is ValidationError.MaxTotalFileSizeError -> {
                    // Add all file sizes together and see whether it exceeds the limit
                    val totalSize = files?.sumOf { file: FormFile -> file.size } ?: 0L
                    // Only this check stops the loop, so its message wins; in all other cases the
                    // last failing validation sets the message.
                    if (totalSize > validation.limit) {
                        isSuccessful = false
                        errorMessageRes = R.string.dixa_form_max_total_file_size_error
                        break
                    }
                }
                else -> {
                    // Not an input validation, so no op
                }
            }
        }

        if (!isSuccessful) {
            // Safe to force-unwrap: every branch that sets isSuccessful to false also sets
            // errorMessageRes.
            input.showError(errorMessageRes!!)
        } else {
            input.markValid()
        }
        return isSuccessful
    }

    /**
     * SEALED CLASS: Result of calling validateFile.
     */
    sealed class ValidationResult(errorMessage: String? = null) {
        /**
         * A new Success is created on every call and holds no data.
         */
        class Success : ValidationResult()
        class Failure(
            errorMessage: String?,
            @StringRes val messageRes: Int
        ) : ValidationResult(errorMessage)
    }

    /**
     * Validates a provided file against the validations attached to the provided field
     * @param file The file to be validated.
     * @param field A field which is a file upload.
     * @returns A ValidationResult, either Success or Failure with the appropriate reason.
     */
    fun validateFile(
        file: FormFile,
        field: FormField
    ): ValidationResult {
        for (validation in field.validations) {
            when (validation) {
                is ValidationError.MaxSingleFileSizeError -> if (file.size > validation.limit) {
                    return ValidationResult.Failure(
                        validation.errorMessage,
                        R.string.dixa_form_file_too_big_error
                    )
                }
                is ValidationError.MimeTypesError -> {
                    // An empty validMimeTypes list allows every file type.
                    if (validation.validMimeTypes.isNotEmpty() && !validation.validMimeTypes.any { mimeType: String ->
                            if (mimeType == "*") {
                                // A single wildcard will allow all types
                                true
                            } else if (mimeType.endsWith("/*")) {
                                // If mime type textual representation ends with a forward slash, allow
                                // the segment before it. e.g. "image/*" will allow "image/png"
                                // "image/jpg", as well as "image/anything".
                                val substringBeforeLastSlash =
                                    mimeType.substringBeforeLast("/")
                                file.contentType.startsWith(
                                    substringBeforeLastSlash
                                )
                            } else {
                                // If mime type is not a wildcard type, simply ensure the provided
                                // file matches the provided type to be valid
                                file.contentType == mimeType
                            }
                        }
                    ) {
                        return ValidationResult.Failure(
                            validation.errorMessage,
                            R.string.dixa_form_invalid_file_type_error
                        )
                    }
                }
                else -> {
                    // Not a file validation, so no op
                }
            }
        }
        return ValidationResult.Success()
    }
}
