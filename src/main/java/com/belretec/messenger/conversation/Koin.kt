package com.belretec.messenger.conversation

/** The container: the application object that holds the registries. */
typealias Koin = KoinApplication
