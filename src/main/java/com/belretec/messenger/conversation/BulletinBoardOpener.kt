package com.belretec.messenger.conversation

/**
 * Opens the bulletin board content for the given board item.
 */
internal class BulletinBoardOpener(
    private val fragment: FrontpageFragment,
) : Function1<BoardItem.BoardItems, Unit> {
    /**
     * Passes the selected item straight to the fragment.
     */
    override fun invoke(content: BoardItem.BoardItems): Unit {
        fragment.openBulletinBoardContent(content)
    }
}
