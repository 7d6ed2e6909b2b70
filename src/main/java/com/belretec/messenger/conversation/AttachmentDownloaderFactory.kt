/*
 * Builds an AttachmentDownloader for a dependency scope, resolving its Context, FileResolver and
 * DispatcherProvider from that scope by type with no qualifier; the parameters are ignored.
 */
package com.belretec.messenger.conversation

import android.content.Context
import com.belretec.messenger.chat.data.download.AttachmentDownloader

internal object AttachmentDownloaderFactory : (Scope, ParametersHolder) -> AttachmentDownloader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AttachmentDownloader {
        return AttachmentDownloader(
            scope.get(Context::class, null),
            scope.get(FileResolver::class, null),
            scope.get(DispatcherProvider::class, null)
        )
    }
}
