/*
 * Declares a module of five single definitions, each building one object whose arguments are all
 * resolved from the container through get().
 */
package com.belretec.messenger.conversation

import com.belretec.messenger.auth.data.network.SessionService

object ModuleHolder {

    @JvmStatic
    val module = module {
        single<SessionService> { SessionServiceProvider.create(get()) }

        single { PersistenceFactory.create(get(), get()) }

        single { AuthRepoHolder(get(), get()) }

        single { ChatServiceFactory2.create(get(), get(), get(), get(), get()) }

        single { FrontPageRepositoryDefinition.create(get(), get()) }
    }
}
