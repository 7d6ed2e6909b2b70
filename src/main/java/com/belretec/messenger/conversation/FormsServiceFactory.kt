/*
 * Creates FormsService from the Retrofit instance the scope holds under the "forms_retrofit"
 * qualifier; the cast throws if that entry is not a Retrofit.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.network.FormsService
import retrofit2.Retrofit

internal object FormsServiceFactory : (Scope, ParametersHolder) -> FormsService {
    override fun invoke(scope: Scope, params: ParametersHolder): FormsService = (scope.get(Retrofit::class, TextValue("forms_retrofit")) as Retrofit).create(FormsService::class.java)

}
