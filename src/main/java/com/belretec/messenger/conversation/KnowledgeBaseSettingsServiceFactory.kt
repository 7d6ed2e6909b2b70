package com.belretec.messenger.conversation

import com.belretec.knowledgebase.elevio.data.network.KnowledgeBaseSettingsService
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The knowledge base's settings live on their own host, so this service gets its own Retrofit on
 * the shared OkHttpClient and Moshi.
 */
internal object KnowledgeBaseSettingsServiceFactory : (Scope, ParametersHolder) -> KnowledgeBaseSettingsService {
    /**
     * Each resolution builds a new Retrofit. Relative service paths resolve against the fixed base
     * URL, and the shared Moshi's adapters apply here too.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): KnowledgeBaseSettingsService =
        Retrofit.Builder()
            .client(scope.get(OkHttpClient::class, null))
            .baseUrl("https://knowledge-base-settings.example")
            .addConverterFactory(MoshiConverterFactory.create(scope.get(Moshi::class, null)))
            .build()
            .create(KnowledgeBaseSettingsService::class.java)
}
