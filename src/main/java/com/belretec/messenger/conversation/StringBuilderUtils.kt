/*
 * String helper that appends to a caller-owned builder and returns the builder's whole contents.
 */
package com.belretec.messenger.conversation

object StringBuilderUtils {
    fun appendWithSeparator(builder: StringBuilder, first: String, second: String, separator: Char, message: String): String {
        // The separator goes after both strings, not between them, and earlier contents stay. For
        // example, builder "x" with "a", "b" and ',' gives "xab,". message is not read.
        builder.append(first).append(second).append(separator);
        return builder.toString();
    }
}
