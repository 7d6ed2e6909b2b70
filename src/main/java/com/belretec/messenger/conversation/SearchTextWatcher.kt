/*
 * Sends each new text of a field into a producer channel and ignores the before and after
 * callbacks.
 */
package com.belretec.messenger.conversation

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope

class SearchTextWatcher(private val scope: ProducerScope<CharSequence?>) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {}
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // trySend never suspends. If the channel is full or closed, the text is dropped and the
        // failed result is ignored.
        scope.trySend(text)
    }
}
