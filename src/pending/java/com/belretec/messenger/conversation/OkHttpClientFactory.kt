package com.belretec.messenger.conversation

import android.os.Build
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Singleton factory responsible for creation of OkHttpClient singleton object.
 */
internal object OkHttpClientFactory {

    private fun applyHeaders(buildInfoProvider: BuildInfoProvider, chain: Interceptor.Chain): Response {
        buildInfoProvider()

        // Every request carries this fixed Origin, whatever the caller set.
        val xOrigin = "Sample Chat Kit Android/2.2.6"
        val userAgent = "Android ${Build.VERSION.RELEASE}"

        val newRequest = chain.request().newBuilder()
            .header("Origin", xOrigin)
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(newRequest)
    }

    fun Scope.createOkHttpClient(parameterHolder: ParametersHolder): OkHttpClient = HttpLoggingInterceptor().run {
        val buildInfoProvider = get<BuildInfoProvider>()
        // Logs request and response headers but not bodies.
        level = HttpLoggingInterceptor.Level.HEADERS
        OkHttpClient.Builder()
            .addInterceptor { applyHeaders(buildInfoProvider, it) }
            .pingInterval(3L, TimeUnit.SECONDS)
            .build()
    }
}
