/*
 * Declares the Retrofit calls the front page uses, each a suspend function that returns a parsed
 * DTO.
 */
package com.belretec.messenger.frontpage.data.network

import com.belretec.messenger.frontpage.data.entity.AllConversationsDto
import com.belretec.messenger.frontpage.data.entity.BulletinBoardContentDto
import com.belretec.messenger.frontpage.data.entity.BulletinBoardUrlDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

internal interface FrontPageService {
  @GET("v1/messenger/session-state")
  public suspend fun getAllConversations(@Query("sessionToken") sessionToken: String):
      AllConversationsDto

  /**
   * An absolute URL here overrides the client's base URL, and boardId is substituted into the path
   * URL-encoded.
   */
  @GET("https://api.bulletins.example/boards/{boardId}")
  public suspend fun getBulletinBoardUrl(@Path("boardId") boardId: String): BulletinBoardUrlDto

  @GET
  public suspend fun getBulletinBoardContent(@Url url: String): BulletinBoardContentDto
}
