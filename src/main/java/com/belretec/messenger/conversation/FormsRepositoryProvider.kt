/*
 * Builds the forms repository from the forms service resolved in the current scope.
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.form.without.conversation.data.network.FormsService

internal val FormsRepositoryProvider: Scope.(params: ParametersHolder) -> FormsRepository2 =
    { FormsRepository2(get<FormsService>()) }
