/*
 * Contract for a source that streams UI state as a Flow.
 */
package com.belretec.messenger.conversation

import kotlinx.coroutines.flow.Flow

interface ItemsSource {
    fun observeItems(): Flow<UiState>
}
