/*
 * Builds the Retrofit instance for the forms service on top of the scope's OkHttpClient and Moshi.
 */
package com.belretec.messenger.conversation

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object FormsRetrofitProvider: Function2<DependencyScope, ParametersHolder, Retrofit> {

    override fun invoke(scope: DependencyScope, params: ParametersHolder): Retrofit {
        val logger = HttpLoggingInterceptor()
        logger.setLevel(HttpLoggingInterceptor.Level.HEADERS)
        var client = scope.get(OkHttpClient::class, null)
        // newBuilder derives a separate client, so turning off redirects here keeps the rest of
        // the scope client's configuration and leaves that client unchanged.
        client = client.newBuilder()
            .followRedirects(false)
            .build()
        val baseUrl = "https://forms.example"
        return Retrofit.Builder()
            .client(client)
            .baseUrl(baseUrl)
            .addConverterFactory(
                MoshiConverterFactory.create(scope.get(Moshi::class, null)).asLenient()
            )
            .build()
    }

}
