/*
 * Builds a FrontPagePresenter by resolving each of its seven dependencies from the scope without
 * qualifiers; the ChatSocketController fills allConversationsStateHolder, and the parameters are
 * ignored.
 */
package com.belretec.messenger.conversation

internal object ServicesFactory : Function2<Scope, ParametersHolder, FrontPagePresenter> {
  override operator fun invoke(
    scope: Scope,
    params: ParametersHolder,
  ): FrontPagePresenter = FrontPagePresenter(
      sessionStore = scope.get(SessionStore::class, null),
      bulletinBoardApi = scope.get(BulletinBoardApi::class, null),
      allConversationsStateHolder = scope.get(ChatSocketController::class, null),
      chatConnection = scope.get(ChatConnection::class, null),
      unreadCounter = scope.get(UnreadMessagesStore::class, null),
      settings = scope.get(MessengerSettings::class, null),
      dispatcherProvider = scope.get(DispatcherProvider::class, null),
  )
}
