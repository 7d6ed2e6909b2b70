/*
 * Fetches front-page data through the service, wrapping each request in safeApiCall and converting
 * its outcome to a Result. Only the conversation list needs a session token, which is fetched
 * first; without one the call fails before any request. Bulletin board url and content requests go
 * out with just the board id.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.frontpage.data.entity.AllConversationsDto
import com.belretec.messenger.frontpage.data.entity.BulletinBoardContentDto
import com.belretec.messenger.frontpage.data.entity.BulletinBoardUrlDto
import com.belretec.messenger.frontpage.data.network.FrontPageService

internal class FrontPageRepository(
    private val service: FrontPageService,
    private val authComponent: SessionStore,
) : BulletinBoardApi {

    override suspend fun getAllConversations(): Result<AllConversationsDto> {
        // Passes 10_000L to fetchUpdate; a null return means no token is available, so no request
        // is made.
        val sessionToken = authComponent.fetchUpdate(10_000L)
        if (sessionToken == null) {
            Logger.error("Session Token null, cannot fetch conversations")
            return Result.failure(IllegalStateException("Session Token is null"))
        }
        val result = safeApiCall("getAllConversations") {
            service.getAllConversations(sessionToken)
        }
        return result.toResult()
    }

    override suspend fun getBulletinBoardUrl(boardId: String): Result<BulletinBoardUrlDto> {
        val result = safeApiCall("getBulletinBoardUrl") {
            service.getBulletinBoardUrl(boardId)
        }
        return result.toResult()
    }

    override suspend fun getBulletinBoardContent(boardId: String): Result<BulletinBoardContentDto> {
        val result = safeApiCall("getBulletinBoardContent") {
            service.getBulletinBoardContent(boardId)
        }
        return result.toResult()
    }
}
