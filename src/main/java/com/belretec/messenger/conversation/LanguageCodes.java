/*
 * Two-letter language codes in a fixed order: 36 entries, with "en" appearing twice, so 35
 * distinct codes.
 */
package com.belretec.messenger.conversation;

public final class LanguageCodes {
    public static final String[] languageCodes = {
        "lt", "hu", "sl", "cs", "uk", "sr", "pt", "zh", "pl", "da", "sk", "ru", "tr", "ro", "he", "fi", "lv", "ko", "ar", "is", "cy", "sv", "hr", "it", "bg", "nl", "de", "el", "no", "et", "ja", "en", "en", "th", "es", "fr"
    };
}
