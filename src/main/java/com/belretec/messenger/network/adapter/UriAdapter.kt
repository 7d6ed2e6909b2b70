/*
 * Lets Moshi map android.net.Uri values to and from plain JSON strings through Uri.parse and
 * toString.
 */
package com.belretec.messenger.network.adapter

import android.net.Uri
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

object UriAdapter {

    @FromJson
    fun fromJson(string: String): Uri {
        return Uri.parse(string)
    }

    @ToJson
    fun toJson(uri: Uri): String {
        return uri.toString()
    }
}
