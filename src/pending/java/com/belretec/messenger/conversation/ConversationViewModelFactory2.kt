package com.belretec.messenger.conversation

import com.belretec.messenger.conversation.Bb
import com.belretec.messenger.conversation.gc

internal object ConversationViewModelFactory2 : (gc, Bb) -> BulletinBoardViewModel {
    /**
     * Params are ignored; each call returns a new view model.
     */
    override fun invoke(scope: gc, params: Bb): BulletinBoardViewModel = BulletinBoardViewModel()

}
