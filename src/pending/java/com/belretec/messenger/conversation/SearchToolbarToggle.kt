package com.belretec.messenger.conversation

// Adapts the fragment's toolbar toggle to a (Boolean) -> Unit callback
internal class SearchToolbarToggle(private val receiver: SearchFragment2) :
    Function1<Boolean, Unit> {
    /**
     * Forwards the flag unchanged to the fragment's toolbar toggle.
     */
    override fun invoke(p1: Boolean) {
        receiver.toggleToolbar(p1)
    }
}
