package com.belretec.messenger.conversation

/**
 * The bulletin board screen's model: the screen shows what its arguments carry, so it holds nothing.
 */
internal class BulletinBoardViewModel : BaseViewModel()
