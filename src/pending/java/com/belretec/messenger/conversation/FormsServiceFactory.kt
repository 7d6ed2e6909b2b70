package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.network.FormsService
import com.belretec.messenger.conversation.Bb
import com.belretec.messenger.conversation.gc
import retrofit2.Retrofit

internal object FormsServiceFactory : (gc, Bb) -> FormsService {
    /**
     * Throws ClassCastException if the scope lookup does not return a Retrofit instance.
     */
    override fun invoke(scope: gc, params: Bb): FormsService = (scope.a(Retrofit::class, null) as Retrofit).create(FormsService::class.java)

}
