package com.belretec.messenger.conversation

import com.belretec.messenger.chat.data.network.FileUploadService
import retrofit2.Retrofit

/**
 * Creates the file upload service from the Retrofit instance resolved in the scope; each call names
 * its own URL, so the base URL does not matter. The parameters are not used.
 */
internal object FileUploadServiceFactory : (Scope, ParametersHolder) -> FileUploadService {
    /**
     * The Retrofit comes from the scope without a qualifier, and create builds the interface's
     * implementation from it.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileUploadService =
        scope.get(Retrofit::class, null).create(FileUploadService::class.java)
}
