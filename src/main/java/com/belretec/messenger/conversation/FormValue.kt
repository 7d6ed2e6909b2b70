/*
 * Holds a form answer's parent field type, label and attached files, with equality and hashing
 * over all three, so equal values behave alike in sets and maps.
 */
package com.belretec.messenger.conversation

class FormValue(val parent: FormField.FieldType? = null,
                val label: String? = null,
                val files: List<FormFile> = emptyList()) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Null and any other class are rejected here, before the cast below.
        if (javaClass != other?.javaClass) return false

        other as FormValue

        if (parent != other.parent) return false
        if (label != other.label) return false
        if (files != other.files) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parent?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + files.hashCode()
        return result
    }
}
