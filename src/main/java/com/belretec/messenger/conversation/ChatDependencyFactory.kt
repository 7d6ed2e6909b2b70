/*
 * Builds a ChatRepository from the dependency scope. Each collaborator is fetched by class and
 * cast, and then passed to the constructor. The definition arguments are never read, so the result
 * depends only on what the scope already holds.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.network.ChatService
import com.belretec.messenger.chat.data.network.FileUploadService

internal object ChatDependencyFactory : (DependencyScope, DefinitionArguments) -> ChatRepository {
    override fun invoke(scope: DependencyScope, it: DefinitionArguments): ChatRepository {
        // Dependencies are resolved in this order, then passed in constructor order
        val socketComponent = scope.get(SocketComponent::class, null) as SocketComponent
        // Each lookup is cast with as, so a null or wrongly typed result throws here and not
        // inside ChatRepository.
        val callback = scope.get(Callback::class, null) as Callback
        val fileUploadService = scope.get(FileUploadService::class, null) as FileUploadService
        val authRepository = scope.get(AuthRepository::class, null) as AuthRepository
        val fileResolver = scope.get(FileResolver::class, null) as FileResolver
        val chatService = scope.get(ChatService::class, null) as ChatService
        val dispatcherProvider = scope.get(DispatcherProvider::class, null) as DispatcherProvider
        val recordDao = scope.get(RecordDao::class, null) as RecordDao

        // The constructor order differs from the lookup order: fileResolver comes before
        // authRepository, and recordDao before dispatcherProvider. Swapping two arguments of the
        // same type would still compile.
        return ChatRepository(
                socketComponent,
                callback,
                fileUploadService,
                fileResolver,
                authRepository,
                chatService,
                recordDao,
                dispatcherProvider
        );
    }
}
