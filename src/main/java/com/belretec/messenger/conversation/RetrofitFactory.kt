/*
 * Builds the Retrofit instance for a scope, using that scope's OkHttpClient and Moshi for requests
 * and JSON conversion.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object RetrofitFactory : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        return Retrofit.Builder()
            .client(scope.get(OkHttpClient::class, null))
            .baseUrl("https://messenger-edge.example")
            .addConverterFactory(MoshiConverterFactory.create(scope.get(Moshi::class, null)).asLenient())
            .build()
    }
}
