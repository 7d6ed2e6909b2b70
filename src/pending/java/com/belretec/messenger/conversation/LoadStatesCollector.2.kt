/*
 * Hands each combined paging load state it collects straight to the fragment to apply.
 */
package com.belretec.messenger.conversation

import androidx.paging.CombinedLoadStates

internal class LoadStatesCollector(
    private val fragment: SearchFragment
) : suspend (CombinedLoadStates) -> Unit {

    override suspend fun invoke(value: CombinedLoadStates) {
        fragment.applyLoadStates(value)
    }
}
