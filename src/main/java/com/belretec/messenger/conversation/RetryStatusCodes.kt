/*
 * Holds HTTP codes 401, 403, 408 and 429 in one read-only set for membership checks.
 */
package com.belretec.messenger.conversation

import java.net.HttpURLConnection

val retryableStatusCodes = setOf(
    HttpURLConnection.HTTP_UNAUTHORIZED,   // 401
    HttpURLConnection.HTTP_FORBIDDEN,      // 403
    HttpURLConnection.HTTP_CLIENT_TIMEOUT, // 408
    429,                                   // Too Many Requests
)
