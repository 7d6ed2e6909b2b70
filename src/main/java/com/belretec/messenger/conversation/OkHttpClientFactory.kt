/*
 * Builds the OkHttpClient for this code. The client has one interceptor that sets the Origin and
 * User-Agent headers on each request. When a server override is configured, the interceptor also
 * sends requests for hosts ending in .example to the override's scheme, host and port.
 * createOkHttpClient resolves the build-info dependency from the scope and reads the override
 * once, and the interceptor reuses both for the client's lifetime.
 */
package com.belretec.messenger.conversation

import android.os.Build
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Singleton factory responsible for creation of OkHttpClient singleton object.
 */
internal object OkHttpClientFactory {

    private fun applyHeaders(buildInfoProvider: BuildInfoProvider, server: HttpUrl?, chain: Interceptor.Chain): Response {
        buildInfoProvider()
        val url = chain.request().url

        val xOrigin = "Sample Chat Kit Android/2.2.6"
        val userAgent = "Android ${Build.VERSION.RELEASE}"

        val newRequest = chain.request().newBuilder()
            .apply { if (server != null && url.host.endsWith(".example")) url(url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()) }
            .header("Origin", xOrigin)
            .header("User-Agent", userAgent)
            .build()
        return chain.proceed(newRequest)
    }

    fun Scope.createOkHttpClient(parameterHolder: ParametersHolder): OkHttpClient = HttpLoggingInterceptor().run {
        val buildInfoProvider = get<BuildInfoProvider>()
        // The setting belretec.server (such as http://127.0.0.1:8080) sends the requests for the fixed .example hosts there.
        val server = System.getProperty("belretec.server")?.toHttpUrlOrNull()
        level = HttpLoggingInterceptor.Level.HEADERS
        OkHttpClient.Builder()
            .addInterceptor { applyHeaders(buildInfoProvider, server, it) }
            .pingInterval(3L, TimeUnit.SECONDS)
            .build()
    }
}
