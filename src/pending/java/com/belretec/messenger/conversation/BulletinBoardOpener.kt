package com.belretec.messenger.conversation

/**
 * Opens the bulletin board content for the given board item.
 */
private class BulletinBoardOpener(
    private val fragment: FrontpageFragment,
) : Function1<BulletinBoard.BoardItems, Unit> {
    /**
     * Passes the selected item straight to the fragment.
     */
    override fun invoke(content: BulletinBoard.BoardItems): Unit {
        fragment.openBulletinBoardContent(content)
    }
}
