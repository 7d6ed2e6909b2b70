/*
 * Returns a new StringBuilder holding the given text; a null argument appends the text null.
 */
package com.belretec.messenger.conversation;

public final class StringAppender {
    public static StringBuilder toBuilder(String append) {
        return new StringBuilder().append(append);
    }
}
