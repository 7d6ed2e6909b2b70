package com.belretec.messenger.conversation

import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatEditText
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class SearchTextFlow(private val fragment: SearchFragment) {
    // Sends every change of the search field until the producer is closed, then removes the watcher.
    suspend operator fun invoke(scope: ProducerScope<CharSequence?>) {
        val editText: AppCompatEditText = fragment.binding.includeToolbar.editTextSearch
        val textWatcher: TextWatcher = SearchTextWatcher(scope)
        editText.addTextChangedListener(textWatcher)
        // Suspends until the collector cancels, so the watcher lives exactly as long as the flow.
        scope.awaitClose { editText.removeTextChangedListener(textWatcher) }
    }
}
