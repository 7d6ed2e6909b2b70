/*
 * Declares the suspending network calls for conversations and bulletin boards; each reports its
 * outcome as a Result wrapping a DTO.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.frontpage.data.entity.AllConversationsDto
import com.belretec.messenger.frontpage.data.entity.BulletinBoardContentDto
import com.belretec.messenger.frontpage.data.entity.BulletinBoardUrlDto

internal interface BulletinBoardApi {
    suspend fun getAllConversations(): Result<AllConversationsDto>

    /**
     * Resolves a board URL for one notification id.
     */
    suspend fun getBulletinBoardUrl(notificationId: String): Result<BulletinBoardUrlDto>

    suspend fun getBulletinBoardContent(url: String): Result<BulletinBoardContentDto>
}
