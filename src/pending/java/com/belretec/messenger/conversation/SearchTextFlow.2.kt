package com.belretec.messenger.conversation

import android.text.Editable
import android.text.TextWatcher
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SearchTextFlow(
    private val fragment: SearchFragment
) : suspend (ProducerScope<CharSequence?>) -> Unit {

    /**
     * Emits each text change until the collector cancels, then detaches the watcher.
     */
    override suspend fun invoke(scope: ProducerScope<CharSequence?>) {
        val editText = fragment.binding.includeToolbar.editTextSearch
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // trySend never suspends inside the UI callback; if the channel buffer is full,
                // the change is dropped rather than blocking.
                scope.trySend(s)
            }
        }
        editText.addTextChangedListener(watcher)
        // Without removing the watcher here, it would keep the edit text and a closed scope
        // referenced after collection stops.
        scope.awaitClose { editText.removeTextChangedListener(watcher) }
    }
}
