/*
 * Three emoji categories, each carrying its lowercase string value.
 */
package com.belretec.messenger.conversation

enum class EmojiCategory(val value: String) {
    EMOJIS("emojis"), NUMBERS("numbers"), STARS("stars");
}
