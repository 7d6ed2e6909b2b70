package com.belretec.messenger.conversation

import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SearchTextFlow(private val fragment: SearchFragment) : suspend (ProducerScope<CharSequence?>) -> Unit {
    // Sends every change of the search field until the producer is closed, then removes the watcher.
    override suspend fun invoke(scope: ProducerScope<CharSequence?>) {
        val editText: AppCompatEditText = fragment.binding.toolbar.editTextSearch
        val textWatcher: TextWatcher = SearchTextWatcher(scope)
        editText.addTextChangedListener(textWatcher)
        // Suspends until the collector cancels, so the watcher lives exactly as long as the flow.
        scope.awaitClose { editText.removeTextChangedListener(textWatcher) }
    }
}
