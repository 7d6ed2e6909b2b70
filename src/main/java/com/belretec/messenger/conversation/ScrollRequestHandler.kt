/*
 * Scrolls the chat to the latest message when a request is forced or the list already shows its
 * last item.
 */
package com.belretec.messenger.conversation

internal class ScrollRequestHandler(
    private val chat: ChatFragment
) : (ScrollRequest) -> Unit {
    override fun invoke(scrollRequest: ScrollRequest) {
        val lastVisibleItemPosition = chat.layoutManagerLazy.findLastVisibleItemPosition()
        // With 10 messages lastIndex is 9, so only a last visible position of 9 counts as at
        // bottom.
        val scrollAtBottom = lastVisibleItemPosition == chat.messageAdapter.currentList.lastIndex

        if (scrollRequest.isForce || scrollAtBottom) {
            chat.scrollToLatestMessage()
        }
    }
}
