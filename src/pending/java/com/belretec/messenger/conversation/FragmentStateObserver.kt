package com.belretec.messenger.conversation

class FragmentStateObserver(private val fragment: ChatFragment) : (SnackBarRequest) -> Unit {
    override fun invoke(value: SnackBarRequest) {
        // A null message falls back to the string resource.
        val message = value.message ?: fragment.getString(value.fallbackString)
        fragment.showSnackbar(message, value.drawableRes, fragment.binding.frameLayoutChatRoot)
    }
}
