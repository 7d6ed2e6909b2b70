/*
 * Callback that receives either a string-keyed result map or an integer status.
 */
package com.belretec.messenger.conversation

interface ResultListener {
    fun onResult(response: Map<String, String>)

    fun onStatus(status: Int)
}
